/*
 * Runs the example programs' main methods and checks their printed norms or the files they save.
 * output swaps System.out for a buffer during the call and restores it in a finally block, then
 * returns the text. norms picks the number printed on the line after each line starting with
 * "Norm", and assertNorms requires the expected count of them, each below 1e-12. The data files
 * are read and written through relative paths.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs the programs as a user does, from the repository root where their data lives.
public class ProgramsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * main gets an empty argument array.
	 */
	static String output(Consumer<String[]> main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.accept(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	// the value on the line after each "Norm..." line
	static List<Double> norms(String output) {
		String[] lines = output.split("\n");
		List<Double> norms = new ArrayList<>();
		for (int i = 0; i + 1 < lines.length; i++)
			if (lines[i].startsWith("Norm"))
				norms.add(Double.parseDouble(lines[i + 1].trim()));
		return norms;
	}

	static void assertNorms(int count, Consumer<String[]> main) {
		List<Double> norms = norms(output(main));
		// The count check keeps a program that prints no norm from passing with nothing tested.
		assertEquals(count, norms.size());
		for (double norm : norms)
			assertTrue("norm " + norm, norm < 1e-12);
	}

	@Test
	public void solvesMultiplyBackToTheirRightHandSides() {
		assertNorms(3, TestMultLD::main);
		assertNorms(3, TestMultLU::main);
		assertNorms(3, TestMultUD::main);
		assertNorms(3, TestMultUU::main);
		assertNorms(1, DCSR::main);
	}

	@Test
	public void testMultSavesBothProducts() throws IOException {
		// TestMult writes Data/y0 and Data/y1, which are read back below.
		output(TestMult::main);
		DCOO a = new DCOO();
		a.read("Data/pores_1.mtx");
		double[] x = Dense.readVector("Data/x");
		double[] x1 = Dense.readVector("Data/x1");
		double[] want = new double[30];
		double[] wantT = new double[30];
		// Products recomputed from the raw COO triples: A*x, and A^T times x1 read at stride 2.
		for (int k = 0; k < a.nz_; k++) {
			want[a.indx_[k]] += a.val_[k] * x[a.jndx_[k]];
			wantT[a.jndx_[k]] += a.val_[k] * x1[2 * a.indx_[k]];
		}
		assertArrayEquals(want, Dense.readVector("Data/y0"), 1e-12);
		assertArrayEquals(wantT, Dense.readVector("Data/y1"), 1e-12);
	}

	@Test
	public void randomMatrixWritesItsSizeThenValuesInRange() throws IOException {
		File f = new File(tmp.getRoot(), "r");
		// Arguments are rows, columns and the output path; the file must hold "3 4" and then 12
		// values, one per line, each in [-10, 10).
		RandomMatrix.main(new String[] { "3", "4", f.getPath() });
		List<String> lines = Files.readAllLines(f.toPath());
		assertEquals("3 4", lines.get(0));
		assertEquals(13, lines.size());
		for (String line : lines.subList(1, 13)) {
			double v = Double.parseDouble(line);
			assertTrue(line, v >= -10 && v < 10);
		}
	}
}
