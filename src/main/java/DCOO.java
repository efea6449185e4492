import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Double Sparse Coordinate Matrix.
 *
 * This class implements a sparse matrix using the Coordinate Storage
 * Scheme (COO): each nonzero is kept with its row and its column. It reads
 * matrices from Matrix Market files and hands them on to DCSR and DCSC.
 *
 * -------------------------------------------------------------------
 *
 *  Compile with:
 *    javac DCOO.java
 *
 * -------------------------------------------------------------------
 *
 */

public class DCOO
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
    //the nonzero values of the array
    double  val_[];
    //the 0-based row indices of the elements in val_
    int     indx_[];
    //the 0-based column indices of the elements in val_
    int     jndx_[];
    //matrix properties
    int     prop_;



    ////////////////////
    // Constructors
    ///////////////////

    /**
     * Constructing an empty matrix, to be filled by read
     */
    public DCOO () { }

    /**
     * Constructing matrix from its arrays
     * @param M the number of rows
     * @param N the number of columns
     * @param nz the number of nonzeros
     * @param val the array of values
     * @param indx an array of indices of rows
     * @param jndx an array of indices of columns
     * @param prop the matrix properties
     */
    public DCOO ( int M, int N, int nz, double val[], int indx[], int jndx[], int prop ) {

        // The arrays are kept by reference, as in DCSR.
        M_ = M;
        N_ = N;
        nz_ = nz;
        val_ = val;
        indx_ = indx;
        jndx_ = jndx;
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

    /**
     * Reads a Matrix Market file in coordinate form: lines starting with %,
     * then "M N nz", then nz lines "row column value" numbered from 1.
     * @param fileName the .mtx file
     */
    public void read (String fileName) throws IOException
    {
        FileReader file = new FileReader(fileName);
        NumericReader nr = new NumericReader(file);

        // skip the banner and the comments
        String line = nr.readLine();
        while (line.startsWith("%"))
            line = nr.readLine();

        NumericReader sizes = new NumericReader(new StringReader(line));
        M_ = sizes.readInt();
        N_ = sizes.readInt();
        nz_ = sizes.readInt();

        val_ = new double [nz_];
        indx_ = new int [nz_];
        jndx_ = new int [nz_];

        // the file counts from 1, the arrays from 0
        for (int k = 0; k < nz_; k++) {
            indx_[k] = nr.readInt() - 1;
            jndx_[k] = nr.readInt() - 1;
            val_[k] = nr.readDouble();
        }
        file.close();
    }



   /* Print with M N nz on top, then one "value row column" line per entry
    * 
    */
    public void print (  )
    {
        System.out.println("M " + M_ + " N " + N_ + " nz " + nz_);

        for (int k = 0; k < nz_; k++) {
            System.out.println(val_[k] + "       " + indx_[k] + "       " + jndx_[k]);
        }
    }

  //-------------------------------------  BLAS  OPERATIONS  ---------------------------------------

    // c = alpha * op(A) * b + beta * c, with b read from offset (rb, cb) and c written at offset (rc, cc)
    public void dusmm(int trans, int n, double alpha, double b[][], int rb, int cb, double beta, double c [][], int rc, int cc) {
        DCSR a = new DCSR(this);
        a.dusmm(trans, n, alpha, b, rb, cb, beta, c, rc, cc);
    }
}
