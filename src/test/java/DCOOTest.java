/*
 * Checks that DCOO reads a Matrix Market file and that its products, made through DCSR and DCSC,
 * agree with dense arithmetic done here. The first test writes a small 3x3 file, reads it, and
 * compares dusmm and dusmv for both trans values with products of A or its transpose. The second
 * test checks that the offset form of dusmm writes only the addressed block. The static helpers
 * product and assertMatrix are also called by DenseTest and KernelsTest.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DCOOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the matrix that the test file holds, in dense form
	static final double[][] A = { { 4, 0, -1 }, { 2, 5, 0 }, { 0, 3, 6 } };

	/**
	 * Plain triple loop, c[i][j] = sum over k of a[i][k] * b[k][j]; c is a.length by b[0].length,
	 * and each row of a must hold at least b.length values.
	 */
	static double[][] product(double[][] a, double[][] b) {
		double[][] c = new double[a.length][b[0].length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < b[0].length; j++)
				for (int k = 0; k < b.length; k++)
					c[i][j] += a[i][k] * b[k][j];
		return c;
	}

	/**
	 * Only the first want.length rows are compared, so extra rows in got go unchecked.
	 */
	static void assertMatrix(double[][] want, double[][] got) {
		for (int i = 0; i < want.length; i++)
			assertArrayEquals("row " + i, want[i], got[i], 1e-12);
	}

	@Test
	public void readMtxThenMultiplyInBothForms() throws IOException {
		File f = tmp.newFile("a.mtx");
		FileWriter w = new FileWriter(f);
		// Two lines start with % and are skipped, "3 3 6" gives the sizes, and the 1-based entries
		// come column by column, so "1 3 -1" lands at row 0, column 2, matching A[0][2].
		w.write("%%MatrixMarket matrix coordinate real general\n% made for this test\n3 3 6\n"
				+ "1 1 4\n2 1 2\n2 2 5\n3 2 3\n1 3 -1\n3 3 6.0\n");
		w.close();
		DCOO coo = new DCOO();
		coo.read(f.getPath());
		assertEquals(3, coo.getNumRows());
		assertEquals(3, coo.getNumCols());
		assertEquals(6, coo.getNumNonZero());

		double[][] b = { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		double[] x = { 1, 2, 3 };
		for (int trans : new int[] { Jblas.NoTrans, Jblas.Trans }) {
			double[][] op = trans == Jblas.NoTrans ? A : Dense.getTranspose(A);
			double[][] want = product(op, b);
			double[] wantY = new double[3];
			for (int i = 0; i < 3; i++)
				for (int k = 0; k < 3; k++)
					wantY[i] += op[i][k] * x[k];

			double[][] c = new double[3][2];
			// A zeroed c with beta 0 makes c exactly op(A)*b; for NoTrans, row 0 is 4*1 - 1*5 = -1
			// and 4*2 - 1*6 = 2.
			new DCSR(coo).dusmm(trans, 2, 1.0, b, 0.0, c);
			assertMatrix(want, c);
			c = new double[3][2];
			new DCSC(coo).dusmm(trans, 2, 1.0, b, 0.0, c);
			assertMatrix(want, c);

			double[] y = new double[3];
			new DCSR(coo).dusmv(trans, 1.0, x, 1, 0.0, y, 1);
			assertArrayEquals(wantY, y, 1e-12);
			y = new double[3];
			new DCSC(coo).dusmv(trans, 1.0, x, 1, 0.0, y, 1);
			assertArrayEquals(wantY, y, 1e-12);
		}
	}

	// TestMult2's case: a 5x5 diagonal of 2 times the 2-block of a 10x10 B, into C at 2..6
	@Test
	public void dusmmWithOffsetsWritesTheBlock() {
		for (int trans : new int[] { Jblas.NoTrans, Jblas.Trans }) {
			int[] diag = { 0, 1, 2, 3, 4 };
			DCOO a = new DCOO(5, 5, 5, new double[] { 2, 2, 2, 2, 2 }, diag, diag, 0);
			double[][] b = new double[10][10];
			for (int i = 5; i < 10; i++)
				for (int j = 5; j < 10; j++)
					b[i][j] = 2;
			double[][] c = new double[10][10];
			// Each entry of the diagonal times the block of 2s is 2*2 = 4, written at rows and
			// columns 2..6; the rest of c stays 0, and the transpose gives the same because the
			// matrix is diagonal.
			a.dusmm(trans, 5, 1, b, 5, 5, 0, c, 2, 2);
			for (int i = 0; i < 10; i++)
				for (int j = 0; j < 10; j++)
					assertEquals(i + "," + j, i >= 2 && i <= 6 && j >= 2 && j <= 6 ? 4.0 : 0.0, c[i][j], 0);
		}
	}
}
