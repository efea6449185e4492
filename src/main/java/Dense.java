/*
 * Static helpers for dense double matrices held as 2-D arrays and for vectors held as 1-D arrays
 * read with a stride. They fill, scale, transpose, copy blocks, compare two operands by a scaled
 * Euclidean distance, and print. Files hold a size header followed by values; read and readVector
 * parse that layout back one whitespace-separated token at a time through NumericReader.
 */
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Dense {

	public static void arraySetToValue(double[][] mat, double val) {
		for (int i = 0; i < mat.length; i++) {
			for (int j = 0; j < mat[0].length; j++)
				mat[i][j] = val;
		}
	}

	public static void arrayMultScalar(double[][] mat, double scalar) {
		for (int i = 0; i < mat.length; i++) {
			for (int j = 0; j < mat[0].length; j++)
				mat[i][j] *= scalar;
		}

	}

	/**
	 * Touches only indices 0, stride, 2*stride and so on below arr.length; with stride 2 on a
	 * length-5 array that is indices 0, 2 and 4.
	 */
	public static void arraySetToValue(double[] arr, int stride, double val) {
		for (int i = 0; i * stride < arr.length; i++) {
			arr[i * stride] = val;
		}
	}

	public static void arrayMultScalar(double[] arr, int stride, double scalar) {
		for (int i = 0; i * stride < arr.length; i++) {
			arr[i * stride] *= scalar;
		}

	}

	/**
	 * The result's row count is m's column count, so a 2x3 input yields a 3x2 array with ret[j][i]
	 * = m[i][j].
	 */
	public static double[][] getTranspose(double[][] m) {
		double[][] ret = new double[m[0].length][m.length];
		for (int i = 0; i < m.length; i++) {
			for (int j = 0; j < m[0].length; j++)
				ret[j][i] = m[i][j];
		}
		return ret;
	}

	/**
	 * Only square sizes get ones on the diagonal; for M != N a message goes to standard error and
	 * the zero-filled M by N array is still returned.
	 */
	public static double[][] createIdentity(int M, int N) {
		double[][] ret = new double[M][N];
		if (M == N) {
			for (int i = 0; i < M; i++)
				ret[i][i] = 1.0;
		} else {
			System.err.println("Error: M != N, could not create matrix.");
		}

		return ret;
	}

	/**
	 * Copies the dim_m by dim_n block whose top-left corner is src[src_offset_x][src_offset_y], so
	 * the x offset selects rows and the y offset selects columns.
	 */
	public static double[][] getSubMatrix(double[][] src, int src_offset_x,
			int src_offset_y, int dim_m, int dim_n) throws IOException {
		double[][] result = new double[dim_m][dim_n];
		for (int i = 0; i < dim_m; i++)
			for (int j = 0; j < dim_n; j++) {
				result[i][j] = src[i + src_offset_x][j + src_offset_y];

			}
		return result;
	}

	/**
	 * Expects two integer tokens for rows and columns, then M*N values in row order; the
	 * underlying reader is closed through NumericReader's public field once all values are read.
	 */
	public static double[][] read(String fileName) throws IOException {
		NumericReader nr = new NumericReader(new FileReader(fileName));
		int M = nr.readInt();
		int N = nr.readInt();
		double[][] ret = new double[M][N];
		for (int m = 0; m < M; m++)
			for (int n = 0; n < N; n++)
				ret[m][n] = nr.readDouble();
		nr.Reader_.close();
		return ret;
	}

	public static double[] readVector(String fileName) throws IOException {
		NumericReader nr = new NumericReader(new FileReader(fileName));
		int M = nr.readInt();
		double[] ret = new double[M];
		for (int m = 0; m < M; m++)
			ret[m] = nr.readDouble();
		nr.Reader_.close();
		return ret;
	}

	public static double matrixNorm(double[][] v1, double[][] v2, int M, int N) {
		return matrixNorm(v1, 0, 0, v2, 0, 0, M, N);
	}

	public static double matrixNorm(double[][] v1, int v1_fr_row,
			int v1_fr_col, double[][] v2, int v2_fr_row, int v2_fr_col, int M,
			int N) {
		double ret = 0.0;
		for (int i = 0; i < M; i++)
			for (int j = 0; j < N; j++)
				ret += Math.pow(v1[i + v1_fr_row][j + v1_fr_col]
						- v2[i + v2_fr_row][j + v2_fr_col], 2);
		// The root of the summed squares is divided by the element count, not by its square root:
		// a 2x2 difference of all ones gives sqrt(4)/4 = 0.5.
		ret = Math.sqrt(ret) / (M * N);
		return ret;
	}

	public static double vectorNorm(double[] v1, double[] v2, int M) {
		return vectorNorm(v1, 1, v2, 1, M);
	}

	/**
	 * Pairs v1[i*stride_v1] with v2[i*stride_v2] for i below M; differences 3 and 4 with M=2 give
	 * sqrt(25)/2 = 2.5.
	 */
	public static double vectorNorm(double[] v1, int stride_v1, double[] v2,
			int stride_v2, int M) {
		double ret = 0.0;
		for (int i = 0; i < M; i++)
			ret += Math.pow(v1[i * stride_v1] - v2[i * stride_v2], 2);
		ret = Math.sqrt(ret) / M;
		return ret;
	}

	/**
	 * Writes an "M N" header, then one line per row of space-separated values, with the column
	 * count taken from row 0; read can parse this back because it splits tokens on any whitespace.
	 */
	public static void save(double[][] v, String fileName) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(fileName));
		int M = v.length;
		int N = v[0].length;
		pw.println(new StringBuffer().append(M).append(" ").append(N)
				.toString());
		for (int m = 0; m < M; m++) {
			for (int n = 0; n < N; n++)
				pw.print(new StringBuffer().append(v[m][n]).append(" ")
						.toString());
			pw.println();
		}
		pw.close();
	}

	/**
	 * The header holds the block size rather than the source size, so reading the file back yields
	 * the block as a matrix of its own.
	 */
	public static void save(double[][] v, int fr_src_row, int fr_src_col,
			int size_row, int size_col, String fileName) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(fileName));

		pw.println(new StringBuffer().append(size_row).append(" ")
				.append(size_col).toString());
		for (int m = fr_src_row; m < fr_src_row + size_row; m++) {
			for (int n = fr_src_col; n < fr_src_col + size_col; n++)
				pw.print(new StringBuffer().append(v[m][n]).append(" ")
						.toString());
			pw.println();
		}
		pw.close();
	}

	public static void save(double[] v, int stride, String fileName) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(fileName));
		// This ceiling division counts the strided elements: length 7 with stride 3 gives (7+2)/3
		// = 3, so indices 0, 3 and 6 are written.
		int M = (v.length + stride - 1) / stride;
		pw.println(M);
		for (int m = 0; m < M; m++)
			pw.println(v[m * stride]);
		pw.close();
	}

	/**
	 * Uses the same header-then-rows layout as save, but writes to standard output with two spaces
	 * between values.
	 */
	public static void print(double[][] v) {
		System.out.println(new StringBuffer().append(v.length).append(" ")
				.append(v[0].length).toString());
		for (int i = 0; i < v.length; i++) {
			for (int j = 0; j < v[0].length; j++)
				System.out.print(new StringBuffer().append(v[i][j]).append(
						"  ").toString());
			System.out.println();
		}
	}

	public static void printVector(double[] v) {
		System.out.println(v.length);
		for (int i = 0; i < v.length; i++)
			System.out.println(v[i]);
	}

}
