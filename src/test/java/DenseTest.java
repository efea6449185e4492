/*
 * Checks Dense file round trips, block extraction, the two norms, identity and transpose, and how
 * NumericReader handles white space and bad tokens. Where a call prints to System.err or
 * System.out, the stream is swapped for a buffer and restored in a finally block, so a failing
 * call does not leave it redirected for later tests. The printed text is then searched for the
 * expected message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DenseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final double[][] M = { { 1, -2.5, 3 }, { 4, 5, 6e-3 } };

	@Test
	public void saveThenReadGivesItBack() throws IOException {
		// One temp file is reused; each save replaces what the one before wrote, as the reads that
		// follow require.
		String f = tmp.newFile().getPath();
		Dense.save(M, f);
		DCOOTest.assertMatrix(M, Dense.read(f));
		// The block starts at row 1, column 1 and spans 1 row and 2 columns, giving { 5, 6e-3 }.
		Dense.save(M, 1, 1, 1, 2, f);
		double[][] block = Dense.read(f);
		assertEquals(1, block.length);
		DCOOTest.assertMatrix(new double[][] { { 5, 6e-3 } }, block);
		Dense.save(M[0], 1, f);
		assertArrayEquals(M[0], Dense.readVector(f), 0);
		// stride 2 saves every second value
		Dense.save(new double[] { 1, 9, -2.5, 9, 3 }, 2, f);
		assertArrayEquals(M[0], Dense.readVector(f), 0);
	}

	@Test
	public void subMatrixReturnsTheBlock() throws IOException {
		double[][] src = { { 1, 2, 3 }, { 4, 5, 6 }, { 7, 8, 9 } };
		// Rows from 1 and columns from 0, 2 by 2: the rows 4 5 and 7 8.
		double[][] block = Dense.getSubMatrix(src, 1, 0, 2, 2);
		assertArrayEquals(new double[] { 4, 5 }, block[0], 0);
		assertArrayEquals(new double[] { 7, 8 }, block[1], 0);
	}

	@Test
	public void normsOfTheWorkedExamples() {
		// every difference 1 in a 2x2 block: sqrt(4)/4; the *_fr_col offsets shift the outer index
		double[][] ones = { { 9, 9, 9 }, { 1, 1, 9 }, { 1, 1, 9 } };
		double[][] zeros = { { 9, 0, 0 }, { 9, 0, 0 }, { 9, 9, 9 } };
		assertEquals(0.5, Dense.matrixNorm(new double[][] { { 1, 1 }, { 1, 1 } }, new double[2][2], 2, 2), 1e-15);
		// ones from row 1, column 0 gives a 2x2 block of 1s, zeros from row 0, column 1 a block of
		// 0s, so again 0.5.
		assertEquals(0.5, Dense.matrixNorm(ones, 1, 0, zeros, 0, 1, 2, 2), 1e-15);
		// M=3 and every difference 2: sqrt(12)/3; strides pick every other entry
		assertEquals(Math.sqrt(12) / 3, Dense.vectorNorm(new double[] { 2, 2, 2 }, new double[3], 3), 1e-15);
		assertEquals(Math.sqrt(12) / 3,
				Dense.vectorNorm(new double[] { 2, 9, 2, 9, 2 }, 2, new double[] { 0, 0, 0 }, 1, 3), 1e-15);
	}

	@Test
	public void identityAndTranspose() {
		DCOOTest.assertMatrix(new double[][] { { 1, 0 }, { 0, 1 } }, Dense.createIdentity(2, 2));
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// createIdentity reports a non-square request on System.err, which is captured here.
		System.setErr(new PrintStream(buf, true));
		double[][] none;
		try {
			none = Dense.createIdentity(2, 3);
		} finally {
			System.setErr(err);
		}
		assertTrue(buf.toString().contains("M != N"));
		// For 2x3 the result is still a 2x3 array, left all zero.
		DCOOTest.assertMatrix(new double[2][3], none);
		DCOOTest.assertMatrix(new double[][] { { 1, 4 }, { -2.5, 5 }, { 3, 6e-3 } }, Dense.getTranspose(M));
	}

	@Test
	public void numericReaderSplitsOnAnyWhiteSpaceAndGoesOnAfterABadToken() throws IOException {
		// Tabs, newlines, CRLF and repeated spaces all separate tokens; "x" and "y" are not
		// numbers.
		NumericReader nr = new NumericReader(new StringReader("1\t2\n  3\r\n x 4.5 y 7"));
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			assertEquals(1, nr.readInt());
			assertEquals(2, nr.readInt());
			assertEquals(3, nr.readInt());
			// readDouble on "x" yields 0 and prints a message; the next call still reads 4.5, and
			// readInt on "y" yields 0 before 7.
			assertEquals(0, nr.readDouble(), 0);
			assertEquals(4.5, nr.readDouble(), 0);
			assertEquals(0, nr.readInt());
			assertEquals(7, nr.readInt());
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().contains("expecting a floating point number"));
		assertTrue(buf.toString().contains("expected integer"));
	}
}
