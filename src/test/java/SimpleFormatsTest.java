import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SimpleFormatsTest {

	static final double[][] S = { { 0, 2, 0 }, { 0, 0, 0 }, { 3, 0, 4 }, { 0, 5, 0 } };

	static double[] dense(double[][] a, double[] x) {
		double[] y = new double[a.length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < x.length; j++)
				y[i] += a[i][j] * x[j];
		return y;
	}

	@Test
	public void coordinateArraysMultiply() {
		double[] x = { 1.5, -2, 3 };
		CompressedCoordArray c = new ArrayConverter().dense2Sparse(S);
		assertArrayEquals(dense(S, x), c.mult(x), 0);
		assertArrayEquals(new double[] { 76, 94, 260, 172, 316 },
				new CompressedCoordArray().mult(new double[] { 2, 2, 2, 2, 2 }), 0);
	}

	@Test
	public void standardMultKeepsFractions() {
		CompressedRowArray c = new CompressedRowArray();
		double[] x = { 0.5, 0.5, 0.5, 0.5, 0.5 };
		double[] y = c.standardMult(x);
		assertArrayEquals(c.mult(x), y, 0);
		assertArrayEquals(new double[] { 19, 23.5, 65, 43, 79 }, y, 0);
	}
}
