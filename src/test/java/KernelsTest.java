/*
 * Checks the triangular solves dussv and dussm for the LD, LU, UD and UU kinds, and the products
 * dusmm and dusmv, on both DCSR and DCSC built from the same DCOO. A solve is checked by
 * multiplying its result back with op(t) in dense form and comparing with alpha times the
 * right-hand side. Methods are found by reflection from the kind name, so both classes must offer
 * the same signatures. Entries outside the addressed stride or block are preset to 7 and must
 * still be 7 afterwards.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class KernelsTest {

	static final int[] TRANS = { Jblas.NoTrans, Jblas.Trans };
	static final String[] KINDS = { "LD", "LU", "UD", "UU" };
	/**
	 * Alpha 0 needs an all-zero solution, since op(t) has a nonzero diagonal.
	 */
	static final double[] ALPHAS = { 1, 2.5, 0 };
	static final double[][] L = { { 2, 0, 0, 0 }, { 1, 4, 0, 0 }, { 0, -1, 5, 0 }, { 3, 0, 2, 1 } };
	static final double[][] U = { { 3, 1, 0, 2 }, { 0, 2, -1, 0 }, { 0, 0, 4, 1 }, { 0, 0, 0, 5 } };

	// DCOOTest.A in coordinate form: 4 0 -1 / 2 5 0 / 0 3 6
	static DCOO general() {
		// Entries listed column by column, rows ascending, matching the file that DCOOTest reads.
		return new DCOO(3, 3, 6, new double[] { 4, 2, 5, 3, -1, 6 }, new int[] { 0, 1, 1, 2, 0, 2 },
				new int[] { 0, 0, 1, 1, 2, 2 }, 0);
	}

	static Object[] both(DCOO a) {
		// Both formats are built from the same DCOO, so every test runs against each.
		return new Object[] { new DCSR(a), new DCSC(a) };
	}

	// the triangle of a kind in dense form, with 1 on the diagonal of the unit kinds
	static double[][] triangle(String kind) {
		double[][] t = new double[4][];
		for (int i = 0; i < 4; i++) {
			// clone keeps the shared L and U unchanged when the unit kinds set the diagonal to 1.
			t[i] = (kind.charAt(0) == 'L' ? L : U)[i].clone();
			if (kind.charAt(1) == 'U')
				t[i][i] = 1;
		}
		return t;
	}

	// listed column by column, rows ascending, so a lower triangle's diagonal comes first in its
	// columns and last in its rows; the unit kinds store no diagonal
	static DCOO coo(String kind) {
		double[][] t = triangle(kind);
		// Sixteen slots hold a full 4x4; L keeps 8 nonzeros and LU 4 (1, -1, 3, 2), and U likewise
		// 8 and 4.
		double[] val = new double[16];
		int[] indx = new int[16], jndx = new int[16];
		int nz = 0;
		for (int j = 0; j < 4; j++)
			for (int i = 0; i < 4; i++)
				if (t[i][j] != 0 && !(kind.charAt(1) == 'U' && i == j)) {
					val[nz] = t[i][j];
					indx[nz] = i;
					jndx[nz++] = j;
				}
		return new DCOO(4, 4, nz, val, indx, jndx, 0);
	}

	// op(t) * x must give alpha * rhs
	static void assertSolved(String what, String kind, int trans, double alpha, double[][] rhs, double[][] x) {
		double[][] t = triangle(kind);
		// back is op(t) times the computed x, which must equal alpha * rhs.
		double[][] back = DCOOTest.product(trans == Jblas.Trans ? Dense.getTranspose(t) : t, x);
		for (int i = 0; i < rhs.length; i++)
			for (int j = 0; j < rhs[0].length; j++)
				assertEquals(what + " at " + i + "," + j, alpha * rhs[i][j], back[i][j], 1e-12);
	}

	@Test
	public void dussvSolvesOneRightHandSideWithStride() throws Exception {
		double[][] rhs = { { 1 }, { -2 }, { 3 }, { 4 } };
		for (String kind : KINDS)
			for (Object m : both(coo(kind)))
				for (int trans : TRANS)
					for (double alpha : ALPHAS) {
						String what = m.getClass().getName() + ".dussv" + kind + " " + trans + " alpha " + alpha;
						// The right-hand side sits at even positions with stride 2; the 7s in the
						// gaps must survive the solve.
						double[] b = { 1, 7, -2, 7, 3, 7, 4, 7 };
						// Arguments are trans, alpha, the vector and its stride.
						m.getClass().getMethod("dussv" + kind, int.class, double.class, double[].class, int.class)
								.invoke(m, trans, alpha, b, 2);
						double[][] x = new double[4][1];
						for (int i = 0; i < 4; i++) {
							x[i][0] = b[2 * i];
							assertEquals(what, 7, b[2 * i + 1], 0);
						}
						assertSolved(what, kind, trans, alpha, rhs, x);
					}
	}

	@Test
	public void dussmSolvesABlockAndLeavesTheRest() throws Exception {
		double[][] rhs = { { 1, 2 }, { -2, 0 }, { 3, 1 }, { 4, -1 } };
		for (String kind : KINDS)
			for (Object m : both(coo(kind)))
				for (int trans : TRANS)
					for (double alpha : ALPHAS) {
						String what = m.getClass().getName() + ".dussm" + kind + " " + trans + " alpha " + alpha;
						double[][] b = new double[6][5];
						Dense.arraySetToValue(b, 7);
						for (int i = 0; i < 4; i++)
							System.arraycopy(rhs[i], 0, b[i + 1], 2, 2);
						m.getClass().getMethod("dussm" + kind, int.class, double.class, int.class, double[][].class,
								int.class, int.class).invoke(m, trans, alpha, 2, b, 1, 2);
						double[][] x = new double[4][2];
						for (int i = 0; i < 6; i++)
							for (int j = 0; j < 5; j++)
								if (i >= 1 && i <= 4 && j >= 2 && j <= 3)
									x[i - 1][j - 2] = b[i][j];
								else
									assertEquals(what + " outside at " + i + "," + j, 7, b[i][j], 0);
						assertSolved(what, kind, trans, alpha, rhs, x);
					}
	}

	@Test
	public void dusmvWithStrideLeavesTheGapsAlone() {
		double[] x = { 1, 2, 3 };
		// beta 0 sets the strided y, A*x = (1, 12, 24)
		double[] y = { 9, 7, 9, 7, 9 };
		new DCSC(general()).dusmv(Jblas.NoTrans, 1, x, 1, 0, y, 2);
		assertArrayEquals(new double[] { 1, 7, 12, 7, 24 }, y, 0);
		// beta 2 scales the strided y first, A^T*x = (8, 19, 17)
		y = new double[] { 1, 7, 1, 7, 1 };
		// y's entries at stride 2 are doubled to 2 and then A^T*x is added: 2+8, 2+19, 2+17.
		new DCSR(general()).dusmv(Jblas.Trans, 1, x, 1, 2, y, 2);
		assertArrayEquals(new double[] { 10, 7, 21, 7, 19 }, y, 0);
	}

	// alpha 0 scales c by beta; beta 0 overwrites c, NaN included; beta 1 adds; another beta scales;
	// with offsets, c outside the block stays
	@Test
	public void dusmmAndDusmvFollowAlphaAndBeta() throws Exception {
		double[][] b = { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		double[][] c0 = { { 1, -1 }, { 2, 0.5 }, { -3, 2 } };
		// Pairs of alpha and beta, covering alpha 0 and beta 0, 1 and 3.
		double[][] cases = { { 0, 3 }, { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 }, { 1, 3 }, { 2, 3 } };
		for (Object m : both(general()))
			for (int trans : TRANS)
				for (double[] ab : cases) {
					double alpha = ab[0], beta = ab[1];
					String what = m.getClass().getName() + " " + trans + " alpha " + alpha + " beta " + beta;
					double[][] want = DCOOTest.product(trans == Jblas.Trans ? Dense.getTranspose(DCOOTest.A) : DCOOTest.A, b);
					for (int i = 0; i < 3; i++)
						for (int j = 0; j < 2; j++)
							want[i][j] = alpha * want[i][j] + beta * c0[i][j];

					double[][] c = new double[3][2];
					double[][] cOff = new double[5][4];
					double[][] bOff = new double[5][4];
					Dense.arraySetToValue(cOff, 7);
					double[] y = new double[3];
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < 2; j++) {
							// With beta 0 the old c is NaN, so any use of beta*c would show up as
							// NaN in the result.
							c[i][j] = cOff[i + 1][j + 1] = beta == 0 ? Double.NaN : c0[i][j];
							bOff[i + 1][j + 1] = b[i][j];
						}
						// y starts as c's first column, so its result compares with want's column
						// 0.
						y[i] = c[i][0];
					}
					m.getClass().getMethod("dusmm", int.class, int.class, double.class, double[][].class,
							double.class, double[][].class).invoke(m, trans, 2, alpha, b, beta, c);
					m.getClass().getMethod("dusmm", int.class, int.class, double.class, double[][].class,
							int.class, int.class, double.class, double[][].class, int.class, int.class)
							.invoke(m, trans, 2, alpha, bOff, 1, 1, beta, cOff, 1, 1);
					m.getClass().getMethod("dusmv", int.class, double.class, double[].class, int.class,
							double.class, double[].class, int.class).invoke(m, trans, alpha, Dense.getTranspose(b)[0], 1, beta, y, 1);
					for (int i = 0; i < 3; i++) {
						assertArrayEquals(what + " dusmm row " + i, want[i], c[i], 1e-12);
						assertArrayEquals(what + " dusmm offsets row " + i, want[i], Arrays.copyOfRange(cOff[i + 1], 1, 3), 1e-12);
						assertEquals(what + " dusmv " + i, want[i][0], y[i], 1e-12);
					}
					for (int i = 0; i < 5; i++)
						for (int j = 0; j < 4; j++)
							if (i < 1 || i > 3 || j < 1 || j > 2)
								assertEquals(what + " outside the block at " + i + "," + j, 7, cOff[i][j], 0);
				}
	}

	// 3x2: 1 0 / 2 3 / 0 4, transposed products are 2 by nc
	@Test
	public void transposedProductsOfANonSquareMatrix() {
		// A is 1 0 / 2 3 / 0 4, so A^T*b has rows 1*(1,2)+2*(3,4) = (7,10) and 3*(3,4)+4*(5,6) =
		// (29,36).
		DCOO a = new DCOO(3, 2, 4, new double[] { 1, 2, 3, 4 }, new int[] { 0, 1, 1, 2 }, new int[] { 0, 0, 1, 1 }, 0);
		double[][] b = { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		double[][] want = { { 7, 10 }, { 29, 36 } };
		for (Object m : both(a)) {
			double[][] c = new double[2][2];
			double[][] cOff = new double[3][3];
			double[] y = new double[2];
			// DCSR and DCSC are called through separate casts, as the shown code gives them no
			// shared type.
			if (m instanceof DCSR) {
				((DCSR) m).dusmm(Jblas.Trans, 2, 1, b, 0, c);
				((DCSR) m).dusmm(Jblas.Trans, 2, 1, b, 0, 0, 0, cOff, 1, 1);
				((DCSR) m).dusmv(Jblas.Trans, 1, new double[] { 1, 3, 5 }, 1, 0, y, 1);
			} else {
				((DCSC) m).dusmm(Jblas.Trans, 2, 1, b, 0, c);
				((DCSC) m).dusmm(Jblas.Trans, 2, 1, b, 0, 0, 0, cOff, 1, 1);
				((DCSC) m).dusmv(Jblas.Trans, 1, new double[] { 1, 3, 5 }, 1, 0, y, 1);
			}
			DCOOTest.assertMatrix(want, c);
			assertArrayEquals(new double[] { 0, 7, 10 }, cOff[1], 0);
			assertArrayEquals(new double[] { 0, 29, 36 }, cOff[2], 0);
			assertArrayEquals(new double[] { 7, 29 }, y, 0);
		}
	}
}
