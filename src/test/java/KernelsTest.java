import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class KernelsTest {

	// 3x3 general matrix: 4 0 -1 / 2 5 0 / 0 3 6
	static DCOO general() {
		return new DCOO(3, 3, 6, new double[] { 4, 2, 5, 3, -1, 6 }, new int[] { 0, 1, 1, 2, 0, 2 },
				new int[] { 0, 0, 1, 1, 2, 2 }, 0);
	}

	@Test
	public void dusmvWithStrideLeavesTheGapsAlone() {
		double[] x = { 1, 2, 3 };
		// beta 0 sets the strided y, A*x = (1, 12, 24)
		double[] y = { 9, 7, 9, 7, 9 };
		new DCSC(general()).dusmv(111, 1, x, 1, 0, y, 2);
		assertArrayEquals(new double[] { 1, 7, 12, 7, 24 }, y, 0);
		// beta 2 scales the strided y first, A^T*x = (8, 19, 17)
		y = new double[] { 1, 7, 1, 7, 1 };
		new DCSR(general()).dusmv(112, 1, x, 1, 2, y, 2);
		assertArrayEquals(new double[] { 10, 7, 21, 7, 19 }, y, 0);
	}
}
