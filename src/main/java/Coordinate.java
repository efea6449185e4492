import java.io.FileReader;
import java.util.Vector;

public class Coordinate {

    double[] val;       // nonzero values of sparse matrix
    int[] iindex;  // row indexes for values in val
    int[] jindex;  // column indexes for values in val

    int height;    // height of the original grid
    int width;        // width of the original grid
    int numNonZero;   // number of non-zero entries in the matrix


    public Coordinate() {
    }

    public Coordinate(double[] val,
                      int[] iindex,
                      int[] jindex,
                      int height,
                      int width,
                      int numNonZero) {

        this.val = val;
        this.iindex = iindex;
        this.jindex = jindex;
        this.height = height;
        this.width = width;
        this.numNonZero = numNonZero;
    }



    //------------------------------------------------------
    // dense2Sparse
    // a static method that returns an instance of a sparse
    // matrix class
    //------------------------------------------------------
    public static Coordinate dense2Sparse(double[][] S1)
    {

        Vector val = new Vector();
        Vector iindex = new Vector();
        Vector jindex = new Vector();

        int height = S1.length;
        // Width comes from row 0, so S1 needs at least one row and all rows must have that length.
        int width = S1[0].length;


        // iterate through entire matrix
        for (int i = 0; i<height; i++)
        {
            for (int j = 0; j<width; j++)
            {
                // if nonzero, add to vector representation (since we don't know the size of the
                // result at this point)
                if (S1[i][j]!=0)
                {
                    val.addElement(new Double(S1[i][j]));
                    iindex.addElement(new Integer(i));
                    jindex.addElement(new Integer(j));
                }
            }
        }

        // create array representation for data and copy non zero elements
        int size1 = val.size();

        // All three arrays share size1, so index k describes one entry in each. Entries are
        // ordered by row, then column.
        double[] val2 = new double[size1];
        int[] iindex2 = new int[size1];
        int[] jindex2 = new int[size1];

        for (int i = 0; i<size1; i++)
        {
            val2[i] = ((Double)(val.elementAt(i))).doubleValue();
            iindex2[i] = ((Integer)(iindex.elementAt(i))).intValue();
            jindex2[i] = ((Integer)(jindex.elementAt(i))).intValue();
        }

        return new Coordinate(val2, iindex2, jindex2, height, width, size1);

    }


    /**
     * Each entry adds its product to its own row, so entries may be in any order and repeated
     * positions add together. x needs at least width values.
     */
    public double[] mult(double[] x) {

        double[] y = new double[height];

        // Bounded by numNonZero rather than val.length. The two agree when the object is built by
        // dense2Sparse.
        for(int i = 0; i<numNonZero; i++)
        {
            y[iindex[i]] += val[i] * x[jindex[i]];
        }

        return y;
    }

    public void print()
    {
        System.out.println(height + " " + width + " " + numNonZero);
        // Prints one row, column, value triple per line after a header line of height, width and
        // count.
        for(int i = 0; i<val.length; i++)
        {
            System.out.println(iindex[i] + " " + jindex[i] + " " + val[i]);
        }
    }



    public static void main(String[] args) {
        double[] x = {1, 1, 1, 1, 1};

        try {
            NumericReader nr;
            double[][] S = null;
            int rows;
            int cols;
            nr = new NumericReader(new FileReader("dense.dat"));
            rows = nr.readInt();
            cols = nr.readInt();
            S = new double[rows][cols];

            // Values are read in row-major order: with cols = 5, i = 12 fills S[2][2]. If cols is
            // 0 the bound is 0 and no division happens.
            for (int i = 0; i < rows * cols; i++) {
                S[i / cols][i % cols] = nr.readDouble();
            }
            nr.Reader_.close();

            //print out matrix
            for(int i = 0; i<S.length; i++)
            {
                for(int j = 0; j<S[0].length; j++)
                {
                    System.out.print(S[i][j] + "  ");
                }

                System.out.println();
            }

            System.out.println();


            Coordinate s = dense2Sparse(S);
            s.print();
            System.out.println();

            // test mult
            double[] y = s.mult(x);
            for(int i = 0; i<y.length; i++)
            {
                System.out.print(y[i] + "  ");
            }

            System.out.println();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
