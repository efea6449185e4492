/**
 * Holds a fixed 5x5 sample matrix both densely and in compressed row form, and offers two ways to
 * compute y = A*x. Row i's nonzeros sit in val from pntrb[i] up to but excluding pntre[i], with
 * their columns in indx. standardMult walks the dense sourceArray, while mult visits only those
 * ranges, and both give the same vector.
 */
public class CompressedRowArray
{
    double[][] sourceArray;
    double[] val;
    int[] indx;
    int[] pntrb;
    int[] pntre;

    int height;
    int width;

    public CompressedRowArray()
    {
        double[][] sourceArray   = {{11, 0, 13, 14, 0},
                                    {0, 0, 23, 24, 0},
                                    {31, 32, 33, 34, 0},
                                    {0, 42, 0, 44, 0},
                                    {51, 52, 0, 0, 55}};

        double[]   val        =   {11, 13, 14, 23, 24, 31, 32, 33, 34, 42, 44, 51, 52, 55};

        int[]      indx      =   {0, 2, 3, 2, 3, 0, 1, 2, 3, 1, 3, 0, 1, 4};

        // Row 2 starts at pntrb[2]=5 and ends before pntre[2]=9, covering 31, 32, 33 and 34; each
        // pntre[i] equals pntrb[i+1], and the last, 14, equals val.length.
        int[]      pntrb      =  {0, 3, 5, 9, 11};

        int[]      pntre         = {3, 5, 9, 11, 14};

        this.sourceArray = sourceArray;
        this.val = val;
        this.indx = indx;
        this.pntrb = pntrb;
        this.pntre = pntre;
        this.height = 5;
        this.width = 5;
    }

    public void print()
    {
        for(int i = 0; i<this.height; i++)
        {
            for(int j = 0; j<this.width; j++)
            {
                System.out.print(sourceArray[i][j] + "    ");
            }
            System.out.println();
            System.out.println();
        }
    }

    public int getNumNonZero()
    {
        return val.length;
    }

    public double[] standardMult(double[] x)
    {
        double[] y = new double[this.height];

        for(int i = 0; i<this.height; i++)
        {
            double sum = 0;

            // The bound is x.length, not width, so x may have no more entries than a row of
            // sourceArray.
            for(int j = 0; j<x.length; j++)
            {
                sum += x[j] * sourceArray[i][j];
            }

            y[i] = sum;
        }

        return y;
    }

    public double[] mult(double[] x)
    {
        double[] y = new double[this.height];

        for(int i = 0; i<this.height; i++)
        {
            for(int j = pntrb[i]; j< pntre[i]; j++)
            {
                // With x all 2, row 3 sums x[1]*42 + x[3]*44 = 84 + 88 = 172, matching
                // standardMult.
                y[i]+= x[(indx[j])]*val[j];
            }
        }

        return y;
    }

    // demonstration code for results
    public static void main(String[] args)
    {
        double[] x = {2, 2, 2, 2, 2};

        CompressedRowArray c = new CompressedRowArray();
        c.print();

        double[] y = c.standardMult(x);

        for(int i = 0 ; i<y.length; i++)
        {
            System.out.println(y[i]);
        }

        System.out.println();

        double[] z = c.mult(x);

        for(int i = 0 ; i<z.length; i++)
        {
            System.out.println(z[i]);
        }

    }
}
