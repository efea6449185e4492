import java.io.IOException;

/**
 * Double Sparse Compressed Row Matrix.
 *
 * This class implements a sparse matrix using the Compressed Row Storage
 * Scheme (CSR). It offers an assortment of operations available in Fortran's
 * Sparse Basic Linear Algebra Subprograms (SBLAS).
 *
 * -------------------------------------------------------------------
 *
 *  Compile with:
 *    javac DCSR.java
 *
 *  Execution:
 *    java DCSR
 *
 * -------------------------------------------------------------------
 *
 */

public class DCSR
{
    ////////////////////
    // Variables
    ///////////////////

    // number of rows (M) of the matrix (A)
    int     M_ ;
    // number of columns (N) of the matrix (A)
    int     N_ ;
    //number of nonzeros in the matrix.
    int     nz_;
    //the nonzero values of the array (used)
    double  val_[];
    //the column indices of the elements in val_
    int     indx_[];
    //the index in val_ that begins row i
    int     pntrb_[];
    //the index in val_ that ends row i
    int     pntre_[];
    //matrix properties
    int     prop_;



    ////////////////////
    // Constructors
    ///////////////////

    /**
     * Constructing matrix from its arrays
     * @param M the number of rows
     * @param N the number of columns
     * @param nz the number of nonzeros
     * @param val the array of values
     * @param indx an array of indices of columns
     * @param pntrb an array of points to beginning of rows
     * @param pntre an array of points to ending of rows
     * @param prop the matrix properties
     */
    public DCSR ( int M, int N, int nz, double val[], int indx[], int pntrb[], int pntre[], int prop ) {

        // The arrays are kept by reference, so later changes to them by the caller change this
        // matrix too.
        M_ = M;
        N_ = N;
        nz_ = nz;
        val_ = val;
        indx_ = indx;
        pntrb_ = pntrb;
        pntre_ = pntre;
        prop_ = prop;

    }


 
    /**
     * Constructing matrix from dcoo
     * @param A DCOO object used to build DCSR object
     */
    public DCSR (DCOO A) 
    { 
        int row, col; 
        int M = A.M_;
        int N = A.N_;
        int nz = A.nz_;
        int [] indx = A.indx_;
        int [] jndx = A.jndx_;
        double [] val = A.val_;
        int prop = A.prop_;
        int pos;

        // The new arrays are sized from nz, so nz must not exceed the length of the DCOO arrays.
        double [] valn = new double [nz];
        int [] pntrb = new int [M];
        int [] pntre = new int [M];
        int [] indxn = new int [nz];
        int [] aux = new int [M];  

        // count the entries of each row
        for (int i=0; i<nz; i++)
            aux[indx[i]]++; 

        // running sums give the end position of each row
        for (int i=1; i<M; i++)
           aux[i] = aux[i-1] + aux[i];

        // Row i occupies val_[pntrb[i]] up to but not including val_[pntre[i]]. This needs M of at
        // least 1 and zero-based row indices below M.
        pntrb[0] = 0;
        for (int i=0; i<M-1; i++) {
          pntrb[i+1] = aux[i];
          pntre[i]=aux[i];
        }
         pntre[M-1]=aux[M-1];  
        
        // aux is reset to the row starts and from here on holds the next free slot of each row.
        // The post-increment below advances it, so entries of one row keep their input order and
        // are not sorted by column.
        for (int i = 0; i < M; i++) aux[i] = pntrb[i];

        // scatter the entries into row order
        for (int i=0; i<nz; i++) {
            row = indx[i];
            col = jndx[i];
            pos = aux[row]++;
            valn[pos]= val[i];
            indxn[pos]= col;
        }

        M_ = M;
        N_ = N;
        nz_ = nz;
        val_ = valn;
        indx_ = indxn;
        pntrb_ = pntrb;
        pntre_ = pntre;
        prop_ = prop;
    }






    /**
     * Getters (Number of rows)
     */
    public int getNumRows  () { return M_ ;  }
    /**
     * Getters (Number of columns)
     */
    public int getNumCols  () { return N_ ; }
    /**
     * Getters (Number of Non-Zero elements)
     */
    public int getNumNonZero  () { return nz_ ; }


    
    ////////////////////
    // Methods
    ///////////////////

    public void print (  )
    {
        System.out.println("M " + M_ + " N " + N_ + " nz " + nz_);       
        
        System.out.println("\nval");
        for (int i = 0; i < val_.length; i++)
        { System.out.println(val_[i] + " ");}

        System.out.println("\nindx");
        for (int i = 0; i < val_.length; i++)
        { System.out.println(indx_[i] + " ");}

        System.out.println("\npntrb");
        for (int i = 0; i < pntrb_.length; i++)
        { System.out.println(pntrb_[i] + " ");}

        System.out.println("\npntre");
        for (int i = 0; i < pntre_.length; i++)
        { System.out.println(pntre_[i] + " ");}

        System.out.println("\nproperties " + prop_);
    }



   /* Print with M N nz on top, then one "value row column" line per entry
    * 
    */
    public void print2 (  )
    {
        System.out.println("M " + M_ + " N " + N_ + " nz " + nz_);       

        
       for (int i = 0; i < M_; i++)
        {
            // Printing walks rows in storage order, so the lines of a row follow the column order
            // held in indx_.
            for (int k = pntrb_[i]; k < pntre_[i]; k++) {
                System.out.println(val_[k] + "       " + i + "       " + indx_[k]);
            }

            
        }

    }

  //-------------------------------------  BLAS  OPERATIONS  ---------------------------------------
  // trans: Jblas.Trans delegates to the column-compressed (DCSC) view, Jblas.NoTrans works on
  // the rows directly
 
   
    // c = alpha * A * b + beta * c
    public void dusmm(int trans, int n, double alpha, double b[][], double beta, double c [][]) { 
        double sum;
        int i, j, k; 

        // When alpha is 0 and beta is 1 the loops still run, add only zero terms, and leave c as
        // it was.
        if ((alpha == 0.0) &&  (beta != 1.0)) { 
            Dense.arrayMultScalar(c, beta);
            return;
        } 

        if (trans == Jblas.Trans) {
            // The DCSC view shares the same arrays, so the transposed product costs no copy.
            // Passing Jblas.NoTrans keeps the call from delegating back.
            DCSC t = new DCSC(N_, M_, nz_, val_, indx_, pntrb_, pntre_, prop_); 
            t.dusmm(Jblas.NoTrans, n, alpha, b, beta, c);
            return;
        } 

        // This branch only skips the multiply by alpha per term. Results match the general branch
        // apart from rounding.
        if (alpha == 1.0) { 
        	 for (j = 0; j < n; j++) { 
                for (i = 0; i < M_; i++) { 
                    // With beta 0 the old c is never read, so NaN or leftover values in c do not
                    // reach the result.
                    if (beta == 0.0) { 
                        sum = 0.0; 
                    } else if (beta == 1.0) { 
                        sum = c[i][j];
                    } else {
                        sum = beta * c[i][j]; 
                    }
                        for (k = pntrb_[i]; k < pntre_[i]; k++) { 
                            // b is indexed by column number, so b needs at least as many rows as
                            // the largest stored column plus one. Only the first M_ rows and n
                            // columns of c are written.
                            sum += b[indx_[k]][j] * val_[k]; 
                        } 
                    
                    c[i][j] = sum; 
                } 
            } 
        } else { 
            for (j = 0; j < n; j++) { 
                for (i = 0; i < M_; i++) { 
                    if (beta == 0.0) { 
                        sum = 0.0; 
                    } else if (beta == 1.0) { 
                        sum = c[i][j];
                    } else {  
                        sum = beta * c[i][j];  
                    } 
                    for (k = pntrb_[i]; k < pntre_[i]; k++) {
                        sum += (alpha * b[indx_[k]][j]) * val_[k]; 
                    } 
                    c[i][j] = sum; 
                } 
            }  
        }
    }

    


    // same as above, with b read from offset (rb, cb) and c written at offset (rc, cc)
    public void dusmm(int trans, int n, double alpha, double b[][], int rb, int cb, double beta, double c [][], int rc, int cc) { 
        double sum;
        int i, j, k; 

        // only the block of c that the product writes is scaled
        if ((alpha == 0.0) && (beta != 1.0)) { 
            for (i = 0; i < (trans == Jblas.Trans ? N_ : M_); i++)
                for (j = 0; j < n; j++)
                    c[i+rc][j+cc] *= beta;
            return;
        } 

        if ( trans == Jblas.Trans) { 
            DCSC t = new DCSC(N_, M_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dusmm(Jblas.NoTrans, n, alpha, b, rb, cb, beta, c, rc, cc);
            return;
        } 

        if (alpha == 1.0) { 
        	for (j = 0; j < n; j++) { 
                for (i = 0; i < M_; i++) { 
                    if (beta == 0.0) { 
                        sum = 0.0; 
                    } else if (beta == 1.0) { 
                        sum = c[i+rc][j+cc];
                    } else {
                        sum = beta * c[i+rc][j+cc]; 
                    }
                        for (k = pntrb_[i]; k < pntre_[i]; k++) { 
                            // The offsets shift only where b and c are read and written, so the
                            // product can target a block inside larger arrays.
                            sum += b[indx_[k]+rb][j+cb] * val_[k]; 
                        } 
                    
                    c[i+rc][j+cc] = sum; 
                } 
            } 
        } else { 
            for (j = 0; j < n; j++) { 
                for (i = 0; i < M_; i++) { 
                    if (beta == 0.0) { 
                        sum = 0.0; 
                    } else if (beta == 1.0) { 
                        sum = c[i+rc][j+cc];
                    } else {  
                        sum = beta * c[i+rc][j+cc];  
                    } 
                    for (k = pntrb_[i]; k < pntre_[i]; k++) {
                        sum += (alpha * b[indx_[k]+rb][j+cb]) * val_[k]; 
                    } 
                    c[i+rc][j+cc] = sum; 
                } 
            }  
        }
    }

   

    // y = alpha * A * x + beta * y
    public void dusmv(int trans, double alpha, double x[], int incx, double beta, double y [], int incy)
    {

        double sum; 
        int i, k; 
        if ((alpha == 0.0) && (beta != 1.0)) { 
            Dense.arrayMultScalar(y, incy, beta);
            return;
        } 
        
        if (trans == Jblas.Trans) {
            DCSC t = new DCSC(N_, M_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dusmv(Jblas.NoTrans, alpha, x, incx, beta, y, incy);
            return;
        } 

    // Unit strides take a separate path without the index multiplications. Element i of x or y
    // sits at i times its stride.
    if ((incy==1) && (incx==1)) {
    	for (i = 0; i < M_; i++) { 
            if (beta == 0.0) { 
                sum = 0.0;
            } else if (beta == 1.0) { 
                sum = y[i]; 
            } else { 
                sum = beta * y[i];
            } 
            for (k = pntrb_[i]; k < pntre_[i]; k++) {
                sum += (alpha * x[indx_[k]]) * val_[k]; 
            } 
            y[i] = sum; 
        } 

    	} else {

		    for (i = 0; i < M_; i++) { 
		         if (beta == 0.0) { 
		              sum = 0.0;
		         } else if (beta == 1.0) { 
		              sum = y[i*incy]; 
		         } else {  
		              sum = beta * y[i*incy]; 
		         } 
		         for (k = pntrb_[i]; k < pntre_[i]; k++) { 
		              sum += (alpha * x[indx_[k]*incx]) * val_[k];
		           }
		         y[i*incy] = sum;     
		    }
    	}
    }




    // triangular solve: lower, diagonal stored
    public void dussvLD(int trans, double alpha, double b [], int incb)
    {

        double sum;
        double pivot = 0.0;
        int i, k;
        int col;     

        // The transpose of a lower triangle is upper, so the transposed lower solve is done as an
        // upper solve on the column view.
        if (trans == Jblas.Trans) {  
            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dussvUD(Jblas.NoTrans, alpha,  b, incb); 
            return; 
        } 

        if (alpha == 0.0) {
            for (i=0; i<N_*incb; i+=incb) 
               b[i] = 0.0;
            return;
        }

        // This is forward substitution in row order. Entries with col < i read b values solved in
        // earlier rows. The diagonal may sit anywhere in the row and is picked out as the pivot.
        for (i = 0; i < M_; i++) {
            sum = 0.0;
           
            for (k = pntrb_[i]; k < pntre_[i]; k++) {
                col = indx_[k];
                if (col == i) {
                    pivot = val_[k];
                }else {
                    sum += b[col*incb] * val_[k];
                }
            }
            b[i*incb] = (b[i*incb] - sum) / pivot;
          
        }

        // alpha is applied after the solve, giving b = alpha * inverse(A) * b. alpha equal to 0
        // never reaches here because of the early return.
        if (alpha != 1.0) {
            for (i=0; i<M_*incb; i+=incb ) {
              b[i] *= alpha;
            }
        }
    }





    // triangular solve: unit lower
    public void dussvLU(int trans, double alpha, double b [], int incb)
    {
        double sum;//aux sum
        int i, k;

        if (trans == Jblas.Trans) {
            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dussvUU(Jblas.NoTrans, alpha, b, incb);
            return;
        } 

        if (alpha == 0.0) {
            for (i=0; i<N_*incb; i+=incb) b[i] = 0.0;
            return;
        } 

        for (i = 0; i < M_; i++) {
            sum = 0.0;
            // With a unit diagonal the diagonal is not stored, so every stored entry of the row is
            // off-diagonal and subtracted.
            for (k = pntrb_[i]; k < pntre_[i]; k++) { sum += b[indx_[k]*incb] * val_[k]; }
            b[i*incb] -= sum;
        }

      if (alpha != 1.0) {
            for (i=0; i<M_*incb; i+=incb)  b[i] *= alpha;
        }
    }





    // triangular solve: upper, diagonal stored first in each row
    public void dussvUD ( int trans, double alpha, double b[], int incb)
    {
        double sum;
        int i, k;

        if (trans == Jblas.Trans) {
            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dussvLD(Jblas.NoTrans, alpha, b, incb);
            return;
        } 
        
        if (alpha == 0.0) {
            for (i=0; i<N_*incb; i+=incb) b[i] = 0.0;
            return;
        } 
       
        // This is backward substitution from the last row, so b entries for later columns are
        // already solved when row i reads them. With M_ = 0 the loop exits at once.
        for (i = M_-1; i != -1; i--) {
            sum = 0.0;
            // The loop skips the first slot of the row, and the line after the loop divides by
            // it. The diagonal must therefore be stored first in every row, with only columns
            // greater than i after it.
            for (k = pntrb_[i]+1; k < pntre_[i]; k++) { 
                sum += b[indx_[k]*incb] * val_[k]; 
            }
            b[i*incb] = (b[i*incb] - sum) / val_[pntrb_[i]]; //  divided by a i,i
        }

        if (alpha != 1.0) {
            for (i=0; i<M_*incb; i+=incb) {
                b[i] *= alpha;
            }
        } 
    }





   //  unit upper
    public void dussvUU ( int trans, double alpha, double b[], int incb ) {
        double sum;
        int i, k;

        if (trans == Jblas.Trans) {
            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
            t.dussvLU(Jblas.NoTrans, alpha, b, incb);
            return;
        } 
        
        if (alpha == 0.0) {
            for (i=0; i<N_*incb; i+=incb) b[i] = 0.0;
            return;
        } 
       

        for (i = M_-1; i != -1; i--) {
            sum = 0.0;
            // Unit diagonal: all stored entries are taken as strictly upper. Unlike dussvUD, no
            // slot is skipped.
            for (k = pntrb_[i]; k < pntre_[i]; k++) { 
                sum += b[indx_[k]*incb] * val_[k]; 
            }
            b[i*incb] = b[i*incb] - sum; 
        }

        if (alpha != 1.0) {
            for (i=0; i<M_*incb; i+=incb) {
                b[i] *= alpha;
            }
        } 
    }





    // multiple right-hand sides solve: lower, diagonal stored
    public void dussmLD  ( int trans, double alpha, int n, double b[][], int rb, int cb) {

        double sum;
        double pivot = 1.0;
        int i, j, k;
        int col;

        if (trans == Jblas.Trans) { 
	            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
	            t.dussmUD(Jblas.NoTrans, alpha, n, b, rb, cb);
	            return;
	        }
        
        
        for (j = 0;j!=n;j++) {
            for (i=0;i!=M_;i++) {
            	sum = 0.0;
            	
            	for (k = pntrb_[i]; k < pntre_[i]; k++) {
                    col = indx_[k];
                    // pivot keeps its value across rows and starts at 1.0. Every row is expected
                    // to store its diagonal, or the divisor is whatever an earlier row left.
                    if (col == i) pivot = val_[k];
                    else {
                        sum += b[col+rb][j+cb] * val_[k];
                     }
                }
                
                b[i+rb][j+cb] = (b[i+rb][j+cb] - sum) / pivot;
            }

            // Scaling happens per column right after that column is solved. There is no alpha == 0
            // shortcut, so alpha 0 solves first and then zeroes the column.
            if (alpha != 1.0) {
                for (i=0;i!=M_;i++) b[i+rb][j+cb] *= alpha;
            }
        }
    }




    // multiple right-hand sides solve: unit lower
    public void dussmLU  (  int trans,  double alpha, int n, double b[][],int rb, int cb) {
    
        double sum;
        int i, j, k;

        if (trans == Jblas.Trans) { 
	            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
	            t.dussmUU(Jblas.NoTrans, alpha, n, b, rb, cb);
	            return;
	        }
        
        
        for (j=0; j!=n; j++) {
            for (i=0; i!=M_; i++) {
                sum = 0.0;
                for (k = pntrb_[i]; k < pntre_[i]; k++) { sum += b[indx_[k]+rb][j+cb] * val_[k]; }
                b[i+rb][j+cb] -= sum;
            }

            if (alpha != 1.0) {
                for(i=0; i!=M_; i++) b[i+rb][j+cb] *= alpha;
            }
        }
    }


    // multiple right-hand sides solve: upper, diagonal stored first in each row
    public void dussmUD  (int trans,   double alpha, int n, double b[][],int rb, int cb) {
        double sum;
        int i, j, k;

        if (trans == Jblas.Trans) { 

        	DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_); 
            t.dussmLD(Jblas.NoTrans, alpha, n, b, rb, cb); 
            
            return;
        }   
        
        
        for (j=0; j!=n; j++) {
            for (i=M_-1; i!=-1 ; i--) { 
                sum = 0.0;
                for (k = pntrb_[i]+1; k < pntre_[i]; k++) { 
                    sum += b[indx_[k]+rb][j+cb] * val_[k]; 
                }
                b[i+rb][j+cb] = (b[i+rb][j+cb] - sum) / val_[pntrb_[i]];
            }

            if (alpha != 1.0) {
                for (i=0; i!=M_; i++) b[i+rb][j+cb] *= alpha;
            }
        }
    }




    // multiple right-hand sides solve: unit upper
    public void dussmUU ( int trans,   double alpha, int n, double b[][], int rb, int cb) {
        
    	double sum;
        int i, j, k;

        if (trans == Jblas.Trans) { 
	            DCSC t = new DCSC(M_, N_, nz_, val_, indx_, pntrb_, pntre_, prop_);
	            t.dussmLU(Jblas.NoTrans, alpha, n, b, rb, cb);
	            return;
	        }
        
        
        for (j=0; j!=n; j++) {
            for (i=M_-1; i!=-1; i--) { 
            	sum = 0.0;
                for (k = pntrb_[i]; k < pntre_[i]; k++) { 
                    sum += b[indx_[k]+rb][j+cb] * val_[k];
                    }
                
                b[i+rb][j+cb] = b[i+rb][j+cb] - sum;
            }

            if (alpha != 1.0) {
                for (i=0; i!=M_; i++) b[i+rb][j+cb] *= alpha;
            }
        }
    }
    

 //-------------------------------------  Test program  ---------------------------------------- 

    public static void main(String[] args) 
    { 
        int test = Jblas.NoTrans;
        DCOO lcoou = new DCOO();
        try {
            lcoou.read("LD_Data/pores_1_LD.mtx");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int M = lcoou.getNumRows();
        int N = lcoou.getNumCols();
        // n is the row count, so the 30x30 arrays assume a 30-row matrix and a B of at least 30
        // columns.
        int n = M;

        DCSR l = new DCSR(lcoou); 

        double [] [] borig = new double[30][30];
        double [] [] c1    = new double[30][30];
        double alpha12 = 1.0;
        double beta12 = 0.0;
        double [] [] b1;

        try { 
            b1 = Dense.read("LD_Data/B30rowmaj");
        } catch (IOException e) { 
            e.printStackTrace(); 
            return;
        }

        // keep an independent copy of the original B
        for (int i = 0; i < b1.length; i++)
            borig[i] = b1[i].clone();
        System.out.println("orig B");
        Dense.print(b1);
        System.out.println("\n\norig B");
        Dense.print(borig); 

        // solve in place, then multiply back: C should reproduce the original B
        l.dussmLD(test, alpha12, n, b1, 0, 0);
        System.out.println("result B" );
        Dense.print(b1);

        // beta12 is 0, so the zero-filled c1 is overwritten rather than accumulated into.
        l.dusmm(test, n, alpha12, b1, beta12, c1);
        System.out.println("result C");
        Dense.print(c1);
        System.out.println("Norm(Borig - C):\n" + Dense.matrixNorm(borig, c1, M, N));
    } 
}
