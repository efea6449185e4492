import static org.junit.Assert.assertArrayEquals;

import java.io.IOException;

import org.junit.Test;

public class DenseTest {

	@Test
	public void subMatrixReturnsTheBlock() throws IOException {
		double[][] src = { { 1, 2, 3 }, { 4, 5, 6 }, { 7, 8, 9 } };
		double[][] block = Dense.getSubMatrix(src, 1, 0, 2, 2);
		assertArrayEquals(new double[] { 4, 5 }, block[0], 0);
		assertArrayEquals(new double[] { 7, 8 }, block[1], 0);
	}
}
