/**
 * Compressed sparse column matrix: column col holds its entries in val_ and indx_ at positions
 * pntrb_[col] up to pntre_[col]-1, and indx_ gives each entry's 0-based row.
 */
public class DCSC {
	int M_; // rows
	int N_; // columns
	int nz_; // number of nonzeros
	int prop_; // sparse matrix properties
	double[] val_; // NZ values
	int[] indx_; // row index
	int[] pntrb_, pntre_; // column pointer

	/**
	 * The arrays are kept as passed, not copied, so later changes by the caller show through.
	 */
	public DCSC(int m, int n, int nz, double[] vals, int[] indx, int[] pntrb,
			int[] pntre, int prop) {
		M_ = m;
		N_ = n;
		nz_ = nz;
		val_ = vals;
		indx_ = indx;
		pntrb_ = pntrb;
		pntre_ = pntre;
		prop_ = prop;
	}

	public DCSC(DCOO ldcoo) {
		int m = ldcoo.M_;
		int n = ldcoo.N_;
		int[] indx = ldcoo.indx_;
		int[] jndx = ldcoo.jndx_;
		double[] val = ldcoo.val_;
		int nz = ldcoo.nz_;
		int prop = ldcoo.prop_;
		
		// scan through the column index then store in the CSC matrix
		int i, index;
		double[] vals = new double[nz];
		// n must be at least 1 (pntrb[0] and pntre[n-1] are written), and every jndx value must
		// lie in 0..n-1.
		int[] pntrb = new int[n];
		int[] pntre = new int[n];
		int[] row = new int[nz];
		int[] colSum = new int[n];

		// compute the number of non-zeros per column
		for (i = 0; i < nz; i++)
			colSum[jndx[i]]++;

		// cumulative number of non-zeros up to and including each column
		for (i = 1; i < n; i++)
			colSum[i] += colSum[i - 1];

		// column start and end pointers
		pntrb[0] = 0;
		// Example: jndx = {0,2,0,1}, n = 3 gives counts {2,1,1}, cumulative {2,3,4}, pntrb
		// {0,2,3}, pntre {2,3,4}. pntre[i] always equals pntrb[i+1].
		for (i = 0; i < n - 1; i++) {
			pntrb[i + 1] = colSum[i];
			pntre[i] = colSum[i];
		}
		pntre[n - 1] = colSum[n - 1];

		// Reset the counts to each column's start so they can serve as write positions.
		for (i = 0; i < n; i++)
			colSum[i] = pntrb[i];

		for (i = 0; i < nz; i++) {
			// Post-increment turns colSum into a write cursor, so entries keep their COO order
			// within a column. Rows are not sorted within a column.
			index = colSum[jndx[i]]++;
			vals[index] = val[i];
			row[index] = indx[i];
		}
		M_ = m;
		N_ = n;
		nz_ = nz;
		val_ = vals;
		indx_ = row;
		pntrb_ = pntrb;
		pntre_ = pntre;
		prop_ = prop;
	}

	public int getNumRows() {
		return M_;
	}

	public int getNumCols() {
		return N_;
	}

	public int getNumNonZero() {
		return nz_;
	}

	public void print() {
		System.out.println(new StringBuffer("M ").append(M_).toString());
		System.out.println(new StringBuffer("N ").append(N_).toString());
		System.out.println(new StringBuffer("nz ").append(nz_).toString());
		System.out.println("val\n");
		for (int i = 0; i < val_.length; i++)
			System.out.println(new StringBuffer(String.valueOf(val_[i]))
					.append(" ").toString());
		System.out.println("indx\n");
		for (int i = 0; i < val_.length; i++)
			System.out.println(new StringBuffer(String.valueOf(indx_[i]))
					.append(" ").toString());
		System.out.println("pntrb\n");
		for (int i = 0; i < pntrb_.length; i++)
			System.out.println(new StringBuffer(String.valueOf(pntrb_[i]))
					.append(" ").toString());
		System.out.println("pntre\n");
		for (int i = 0; i < pntre_.length; i++)
			System.out.println(new StringBuffer(String.valueOf(pntre_[i]))
					.append(" ").toString());
		System.out.println(new StringBuffer("properties ").append(prop_)
				.toString());
	}

	/**
	 * C=alpha*A*B+beta*C
	 * 
	 * @param transa
	 *            111 for no transpose, 112 for op( A ) = A**T
	 * @param nc
	 *            number of columns of b and c
	 * @param alpha
	 *            scalar value
	 * @param b
	 *            an array of dimension N_ x nc
	 * @param beta
	 *            scalar value
	 * @param c
	 *            an array of dimension M_ x nc
	 */
	public void dusmm(int transa, int nc, double alpha, double[][] b,
			double beta, double[][] c) {
		// When alpha == 0 and beta == 1, this falls through to the full product, which adds only
		// zeros.
		if (alpha == 0 && beta != 1.)
			Dense.arrayMultScalar(c, beta);
		else if (transa == Jblas.Trans) {
			// transpose the matrix from CSC to CSR and multiply with no
			// transpose
			DCSR ldcsr = new DCSR(N_, M_, nz_, val_, indx_, pntrb_, pntre_,
					prop_);
			ldcsr.dusmm(Jblas.NoTrans, nc, alpha, b, beta, c);
		} else {
			int j, col, k, sr, er;
			// Assigning zero instead of multiplying by beta keeps NaN or infinity already in c
			// from surviving, since 0 * NaN is NaN.
			if (beta == 0)
				Dense.arraySetToValue(c, 0.);
			else if (beta != 1.)
				Dense.arrayMultScalar(c, beta);
			if (alpha == 1.) {
				for (j = 0; j < nc; j++) {
					for (col = 0; col < N_; col++) {
						sr = pntrb_[col];
						er = pntre_[col];
						for (k = sr; k < er; k++) {
							// Entry k sits at (indx_[k], col), so it adds its share of b's row col
							// to c's row indx_[k].
							c[indx_[k]][j] += b[col][j] * val_[k];
						}
					}
				}
			} else
				for (j = 0; j < nc; j++) {
					for (col = 0; col < N_; col++) {
						sr = pntrb_[col];
						er = pntre_[col];
						for (k = sr; k < er; k++) {
							c[indx_[k]][j] += alpha * b[col][j] * val_[k];
						}
					}
				}
		}
	}

	/**
	 * C=alpha A B+beta C
	 * 
	 * @param transa
	 *            int parameter. 111 for no transpose or 112 for
	 *            op( A ) = A**T.
	 * @param nc
	 *            int parameter specifying the number of columns of b and c.
	 * @param alpha
	 *            double parameter; the scalar alpha.
	 * @param b
	 *            double two-dimensional array of dimension N_ x nc.
	 * @param bRowOff
	 *            The array offset in the first dimension of b
	 * @param bColOff
	 *            The array offset in the second dimension of b
	 * @param beta
	 *            double parameter; the scalar beta.
	 * @param c
	 *            double two-dimensional array of dimension M_ x nc.
	 * @param cRowOff
	 *            The array offset in the first dimension of c
	 * @param cColOff
	 *            The array offset in the second dimension of c
	 */
	public void dusmm(int transa, int nc, double alpha, double[][] b,
			int bRowOff, int bColOff, double beta, double[][] c,
			int cRowOff, int cColOff) {
		// only the block of c that the product writes is scaled or set
		if (alpha == 0 && beta != 1.)
			for (int i = 0; i < (transa == Jblas.Trans ? N_ : M_); i++)
				for (int j = 0; j < nc; j++)
					c[i+cRowOff][j+cColOff] *= beta;
		else if (transa == Jblas.Trans) {
			// transpose the matrix from CSC to CSR and multiply with no transpose
			DCSR ldcsr = new DCSR(N_, M_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dusmm(Jblas.NoTrans, nc, alpha, b, bRowOff, bColOff, beta,
					c, cRowOff, cColOff);
		} else {
			int j, col, k, sr, er;
			if (beta == 0)
				for (int i = 0; i < M_; i++)
					for (j = 0; j < nc; j++)
						c[i+cRowOff][j+cColOff] = 0.;
			else if (beta != 1.)
				for (int i = 0; i < M_; i++)
					for (j = 0; j < nc; j++)
						c[i+cRowOff][j+cColOff] *= beta;
			if (alpha == 1.) {
				for (j = 0; j < nc; j++) {
					for (col = 0; col < N_; col++) {
						sr = pntrb_[col];
						er = pntre_[col];
						for (k = sr; k < er; k++) {
							// Offsets shift only where b and c are indexed; matrix indices stay
							// 0-based.
							c[indx_[k]+cRowOff][j+cColOff] += b[col+bRowOff][j+bColOff] * val_[k];
						}
					}
				}
			} else
				for (j = 0; j < nc; j++) {
					for (col = 0; col < N_; col++) {
						sr = pntrb_[col];
						er = pntre_[col];
						for (k = sr; k < er; k++) {
							c[indx_[k]+cRowOff][j+cColOff] += alpha * b[col+bRowOff][j+bColOff]
									* val_[k];
						}
					}
				}
		}
	}

	/**
	 * matrix vector multiplication, y = alpha*A*x + beta*y
	 * 
	 * @param trans
	 *            111 for no transpose, 112 for the transposed matrix
	 * @param alpha
	 *            scalar, for alpha=1, identity. For other values, scalar
	 *            multiplication and addition
	 * @param x
	 *            the array specifying the input vector x
	 * @param incx
	 *            specifies the increment for the elements of x
	 * @param beta
	 *            a scalar
	 * @param y
	 *            input vector y
	 * @param incy
	 *            specifies the increment for the elements of y
	 */
	public void dusmv(int trans, double alpha, double[] x, int incx,
			double beta, double[] y, int incy) {
		if (alpha == 0 && beta != 1.)
			Dense.arrayMultScalar(y, incy, beta);
		else if (trans == Jblas.Trans) {
			// transpose the matrix from CSC to CSR and multiply with no transpose
			DCSR ldcsr = new DCSR(N_, M_, nz_, val_, indx_, pntrb_, pntre_,
					prop_);
			ldcsr.dusmv(Jblas.NoTrans, alpha, x, incx, beta, y, incy);
		} else {
			int col, k, sr, er;
			// Both increments equal to 1 use plain indexing. Otherwise element i sits at i * inc,
			// so increments are assumed positive with no starting offset.
			if (incy == 1 && incx == 1) {
				if (beta == 0)
					Dense.arraySetToValue(y, incy, 0.);
				else if (beta != 1.)
					Dense.arrayMultScalar(y, incy, beta);
				for (col = 0; col != N_; col++) {
					sr = pntrb_[col];
					er = pntre_[col];
					// With !=, a column whose pntre_ is below its pntrb_ runs past the arrays
					// instead of stopping.
					for (k = sr; k != er; k++)
						y[indx_[k]] += alpha * x[col] * val_[k];
				}
			} else {
				if (beta == 0)
					Dense.arraySetToValue(y, incy, 0.);
				else if (beta != 1.)
					Dense.arrayMultScalar(y, incy, beta);
				for (col = 0; col != N_; col++) {
					sr = pntrb_[col];
					er = pntre_[col];
					for (k = sr; k != er; k++) {
						y[indx_[k] * incy] += alpha * x[col * incx] * val_[k];
					}
				}
			}
		}
	}

	public void dussvLD(int trans, double alpha, double[] x, int inc) {
		if (trans == Jblas.Trans) {
			// transpose the matrix from CSC to CSR and solve with no transpose
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussvUD(Jblas.NoTrans, alpha, x, inc);
		} else {
			int i, row, start, end;
			// With alpha == 0 the matrix is never read; the first N_ strided entries are zeroed.
			if (alpha == 0) {
				for (i = 0; i < N_ * inc; i += inc)
					x[i] = 0.0;
				return;
			}
			// M_ bounds the loop over columns, so the matrix is taken as square.
			for (i = 0; i < M_; i++) {
				start = pntrb_[i];
				end = pntre_[i];
				row = i * inc;
				// Column-oriented forward substitution for a lower triangular matrix: the diagonal
				// must be the first stored entry of each column, and the rest lie below it.
				// Columns must be taken in increasing order, because x[i] is final only once every
				// earlier column has been subtracted from it.
				double xi = x[row] / val_[start];
				x[row] = xi;
				for (int k = start + 1; k < end; k++) {
					x[indx_[k] * inc] -= xi * val_[k];
				}
			}
			// The solve uses the unscaled right-hand side and then scales, giving x = alpha *
			// inv(A) * x.
			if (alpha != 1.) {
				for (i = 0; i < M_ * inc; i += inc)
					x[i] *= alpha;
			}
		}
	}

	public void dussvLU(int trans, double alpha, double[] x, int inc) {
		if (trans == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussvUU(Jblas.NoTrans, alpha, x, inc);
		} else {
			int i, row, start, end;
			if (alpha == 0) {
				for (i = 0; i < N_ * inc; i += inc)
					x[i] = 0.0;
				return;
			}
			for (i = 0; i < M_; i++) {
				start = pntrb_[i];
				end = pntre_[i];
				row = i * inc;
				// Unit diagonal: no division, so every stored entry in the column is treated as
				// off-diagonal and subtracted, including the first.
				double xi = x[row];
				for (int k = start; k < end; k++) {
					x[indx_[k] * inc] -= xi * val_[k];
				}
			}
			if (alpha != 1.) {
				for (i = 0; i < M_ * inc; i += inc)
					x[i] *= alpha;
			}
		}
	}

	public void dussvUD(int trans, double alpha, double[] x, int inc) {
		if (trans == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussvLD(Jblas.NoTrans, alpha, x, inc);
		} else {
			int i, row, start, end;
			if (alpha == 0) {
				for (i = 0; i < N_ * inc; i += inc)
					x[i] = 0.0;
				return;
			}
			for (i = M_ - 1; i != -1; i--) {
				start = pntrb_[i];
				end = pntre_[i] - 1;
				row = i * inc;
				// Backward counterpart of dussvLD: the diagonal must be the last stored entry of
				// each column, with the entries above it, so columns run from last to first.
				double xi = x[row] / val_[end];
				x[row] = xi;
				for (int k = start; k < end; k++) {
					x[indx_[k] * inc] -= xi * val_[k];
				}
			}
			if (alpha != 1.) {
				for (i = 0; i < M_ * inc; i += inc)
					x[i] *= alpha;
			}
		}
	}

	public void dussvUU(int trans, double alpha, double[] x, int inc) {
		if (trans == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussvLU(Jblas.NoTrans, alpha, x, inc);
		} else {
			int i, row, start, end;
			if (alpha == 0) {
				for (i = 0; i < N_ * inc; i += inc)
					x[i] = 0.0;
				return;
			}
			for (i = M_ - 1; i != -1; i--) {
				start = pntrb_[i];
				end = pntre_[i];
				row = i * inc;
				double xi = x[row];
				for (int k = start; k < end; k++) {
					x[indx_[k] * inc] -= xi * val_[k];
				}
			}
			if (alpha != 1.) {
				for (i = 0; i < M_ * inc; i += inc)
					x[i] *= alpha;
			}
		}
	}

	public void dussmLD(int transa, double alpha, int nc, double[][] x,
			int xRowOff, int xColOff) {
		if (transa == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussmUD(Jblas.NoTrans, alpha, nc, x, xRowOff, xColOff);
		} else {
			int i, start, end;
			int j;
			for (j = 0; j != nc; j++) {
				for (i = 0; i != M_; i++) {
					start = pntrb_[i];
					end = pntre_[i];
					// Same forward substitution as dussvLD, one column j of x at a time. With no
					// alpha == 0 shortcut, the divisions still run before the column is scaled.
					double xi = x[i+xRowOff][j+xColOff] / val_[start];
					x[i+xRowOff][j+xColOff] = xi;
					for (int k = start + 1; k < end; k++) {
						x[indx_[k]+xRowOff][j+xColOff] -= xi * val_[k];
					}
				}
				if (alpha != 1.) {
					for (i = 0; i != M_; i++)
						x[i+xRowOff][j+xColOff] *= alpha;
				}
			}
		}
	}

	public void dussmLU(int transa, double alpha, int nc, double[][] x,
			int xRowOff, int xColOff) {
		if (transa == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussmUU(Jblas.NoTrans, alpha, nc, x, xRowOff, xColOff);
		} else {
			int i, start, end;
			int j;
			for (j = 0; j != nc; j++) {
				for (i = 0; i != M_; i++) {
					start = pntrb_[i];
					end = pntre_[i];
					double xi = x[i+xRowOff][j+xColOff];
					for (int k = start; k < end; k++) {
						x[indx_[k]+xRowOff][j+xColOff] -= xi * val_[k];
					}
				}
				if (alpha != 1.) {
					for (i = 0; i != M_; i++)
						x[i+xRowOff][j+xColOff] *= alpha;
				}
			}
		}
	}

	public void dussmUD(int transa, double alpha, int nc, double[][] x,
			int xRowOff, int xColOff) {
		if (transa == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussmLD(Jblas.NoTrans, alpha, nc, x, xRowOff, xColOff);
		} else {
			int i, start, end;
			int j;
			for (j = 0; j != nc; j++) {
				for (i = M_ - 1; i != -1; i--) {
					start = pntrb_[i];
					end = pntre_[i] - 1;
					double xi = x[i+xRowOff][j+xColOff] / val_[end];
					x[i+xRowOff][j+xColOff] = xi;
					for (int k = start; k < end; k++) {
						x[indx_[k]+xRowOff][j+xColOff] -= xi * val_[k];
					}
				}
				if (alpha != 1.) {
					for (i = 0; i != M_; i++)
						x[i+xRowOff][j+xColOff] *= alpha;
				}
			}
		}
	}

	public void dussmUU(int transa, double alpha, int nc, double[][] x,
			int xRowOff, int xColOff) {
		if (transa == Jblas.Trans) {
			DCSR ldcsr = new DCSR(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
			ldcsr.dussmLU(Jblas.NoTrans, alpha, nc, x, xRowOff, xColOff);
		} else {
			int i, start, end;
			int j;
			for (j = 0; j != nc; j++) {
				for (i = M_ - 1; i != -1; i--) {
					start = pntrb_[i];
					end = pntre_[i];
					double xi = x[i+xRowOff][j+xColOff];
					for (int k = start; k < end; k++) {
						x[indx_[k]+xRowOff][j+xColOff] -= xi * val_[k];
					}
				}
				if (alpha != 1.) {
					for (i = 0; i != M_; i++)
						x[i+xRowOff][j+xColOff] *= alpha;
				}
			}
		}
	}

	/************************************************
	 * Test program
	 ******************************************************/
	public static void main(String[] args) {
		// 5x5 matrix
		int m = 5;
		int n = 5;
		int nz = 5;
		double[] vals = { 1.0, 1.0, 1.0, 1.0, 1.0 };
		int[] indx = new int[5];
		indx[1] = 1;
		indx[2] = 2;
		indx[3] = 3;
		indx[4] = 4;
		int[] pntrb = new int[5];
		pntrb[1] = 1;
		pntrb[2] = 2;
		pntrb[3] = 3;
		pntrb[4] = 4;
		int[] pntre = { 1, 2, 3, 4, 5 };
		int prop = 0;
		int transa = Jblas.NoTrans;
		int nc = 5;
		double alpha = 1;
		double beta = 0;
		// The test matrix is the 5x5 identity, with one entry per column. With beta = 0 the 1.0
		// fill in c is discarded, so c is printed as all 2.0, equal to b.
		DCSC ldcsc = new DCSC(m, n, nz, vals, indx, pntrb, pntre, prop);
		ldcsc.print();

		double[][] b = { { 2.0, 2.0, 2.0, 2.0, 2.0 },
				{ 2.0, 2.0, 2.0, 2.0, 2.0 }, { 2.0, 2.0, 2.0, 2.0, 2.0 },
				{ 2.0, 2.0, 2.0, 2.0, 2.0 }, { 2.0, 2.0, 2.0, 2.0, 2.0 } };
		Dense.print(b);
		double[][] c = new double[5][5];
		Dense.arraySetToValue(c, 1.0);
		ldcsc.dusmm(transa, nc, alpha, b, 0, 0, beta, c, 0, 0);
		Dense.print(c);

	}
}
