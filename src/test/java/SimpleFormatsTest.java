import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SimpleFormatsTest {

	// row 1 holds no nonzeros
	static final double[][] S = { { 0, 2, 0 }, { 0, 0, 0 }, { 3, 0, 4 }, { 0, 5, 0 } };

	@Test
	public void denseToSparseThenMultiply() {
		double[] x = { 1.5, -2, 3 };
		double[] want = new double[S.length];
		for (int i = 0; i < S.length; i++)
			for (int j = 0; j < x.length; j++)
				want[i] += S[i][j] * x[j];
		assertArrayEquals(want, CompRow.dense2Sparse(S).mult(x), 0);
		assertArrayEquals(want, Coordinate.dense2Sparse(S).mult(x), 0);
		ArrayConverter conv = new ArrayConverter();
		assertArrayEquals(want, conv.dense2Sparse(S).mult(x), 0);
		// a second matrix on the same converter keeps none of the first one's entries
		assertArrayEquals(new double[] { 1.5 }, conv.dense2Sparse(new double[][] { { 1, 0, 0 } }).mult(x), 0);
		assertArrayEquals(new double[] { 76, 94, 260, 172, 316 },
				new CompressedCoordArray().mult(new double[] { 2, 2, 2, 2, 2 }), 0);
	}

	// the sample's sparse and dense products agree, fractions kept
	@Test
	public void compressedRowSampleMultiplies() {
		CompressedRowArray c = new CompressedRowArray();
		double[] x = { 0.5, 0.5, 0.5, 0.5, 0.5 };
		double[] want = { 19, 23.5, 65, 43, 79 };
		assertArrayEquals(want, c.mult(x), 0);
		assertArrayEquals(want, c.standardMult(x), 0);
	}
}
