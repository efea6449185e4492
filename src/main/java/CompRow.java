import java.io.FileReader;
import java.util.Vector;

public class CompRow
{
    double[] val;     // nonzero values of sparse matrix (numNonZero values)
    int[] indx;       // columns indexes for values in val
    int[] pntrb;      // list of length height, each containing the
                      // index in val of the first element in the
                      // corresponding row
    int[] pntre;      // list of length height, each containing the
                      // index in val of the last element (+1) in the
                      // corresponding row
    int height;       // height of the original grid
    int width;        // width of the original grid
    int numNonZero;   // number of non-zero entries in the matrix


    public CompRow() {}

    public CompRow(double[] val,
                   int[] indx,
                   int[] pntrb,
                   int[] pntre,
                   int height,
                   int width,
                   int numNonZero) {

        this.val = val;
        this.indx = indx;
        this.pntrb = pntrb;
        this.pntre = pntre;
        this.height = height;
        this.width = width;
        this.numNonZero = numNonZero;

    }

    public void print() {

        System.out.println(" Val:  ");
        for (int i = 0; i < numNonZero; i++) {
            System.out.print(val[i] + " ");
        }
        System.out.println();
        System.out.println(" indx:  ");
        for (int i = 0; i < indx.length; i++) {
            System.out.print(indx[i] + " ");
        }

        System.out.println();
        System.out.println(" pntrb:  ");
        for (int i = 0; i < pntrb.length; i++) {
            System.out.print(pntrb[i] + " ");
        }

        System.out.println();
        System.out.println(" pntre:  ");
        for (int i = 0; i < pntre.length; i++) {
            System.out.print(pntre[i] + " ");
        }
        System.out.println();
    }



    //------------------------------------------------------
    // dense2Sparse
    // a static method that returns an instance of a sparse
    // matrix class
    //------------------------------------------------------
    public static CompRow dense2Sparse(double[][] S1)
    {
        Vector val = new Vector();
        Vector indx = new Vector();
        Vector pntrb = new Vector();
        int ii = 0;
        int height = S1.length;
        // Width comes from row 0, so S1 needs at least one row and every row must have that
        // length.
        int width = S1[0].length;

        // build representation

        // iterate through entire matrix, recording the start of each row
        // and every non zero value

            for (int i = 0; i<S1.length; i++)
            {
                // Recorded before the row is scanned, so it is the val index of this row's first
                // nonzero. A row with no nonzeros gets the same start as the next row.
                pntrb.addElement(new Integer(ii));
                for(int j = 0; j<S1[0].length; j++)
                {
                    if(S1[i][j]!=0)
                    {
                        val.addElement(new Double(S1[i][j]));
                        indx.addElement(new Integer(j));
                        ii ++;
                    }
                }
            }



        // create arrays to store representation

        double[] val2 = new double[val.size()];
        int[] indx2 = new int[val.size()];
        int[] pntrb2 = new int[pntrb.size()];
        int[] pntre2 = new int[pntrb.size()];

        // start filling the arrays with data for the non zero
        // values
        for(int i = 0; i<val.size(); i++)
        {
            val2[i] = ((Double)(val.elementAt(i))).doubleValue();
        }

        for(int i = 0; i<indx.size(); i++)
        {
            indx2[i] = ((Integer)(indx.elementAt(i))).intValue();
        }


        // start filling the arrays with data for the
        // beginning of each row
        for (int i = 0; i<pntrb.size(); i++)
        {
            pntrb2[i] = ((Integer)(pntrb.elementAt(i))).intValue();
        }

        for (int i = 0; i<(pntrb.size()-1); i++)
        {
            // A row ends where the next one begins. For a 5x5 matrix with 3, 2, 4, 2 and 3
            // nonzeros per row, pntrb is {0,3,5,9,11} and pntre is {3,5,9,11,14}.
            pntre2[i] = pntrb2[i+1];
        }

        // The last row has no following row, so it ends at the total nonzero count.
        pntre2[pntrb.size()-1] = ii;

        return new CompRow(val2, indx2, pntrb2, pntre2, height, width, ii);

    }


    /**
     * x needs an entry for every column index in indx, so at least width values. The result has
     * one value per row. Rows without nonzeros have pntrb equal to pntre and stay 0.
     */
    public double[] mult(double[] x) {

        double[] y = new double[height];

        for (int i = 0; i < height; i++) {
            for (int j = pntrb[i]; j < pntre[i]; j++) {
                y[i] += x[indx[j]] * val[j];
            }
        }
        return y;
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

            // Values are read in row-major order: with cols = 5, i = 7 fills S[1][2]. When cols is
            // 0 the loop bound is 0, so i / cols is never evaluated.
            for (int i = 0; i < rows * cols; i++) {
                S[i / cols][i % cols] = nr.readDouble();
            }
            nr.Reader_.close();


            CompRow s = dense2Sparse(S);
            s.print();
            System.out.println();

            double[] y = s.mult(x);

            for(int i = 0; i<y.length; i++)
            {
                System.out.println(y[i]);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
