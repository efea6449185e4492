public class CompressedCoordArray
{
    double[][] sourceArray;
    double[] val;
    int[] iindex;
    int[] jindex;

    int height;
    int width;
    int numNonZero;

    public CompressedCoordArray()
    {
        // This constructor fills only the dense source and the values. iindex and jindex stay
        // null.
        double[][] sourceArray = {{11, 0, 13, 14, 0},
                                  {0, 0, 23, 24, 0},
                                  {31, 32, 33, 34, 0},
                                  {0, 42, 0, 44, 0},
                                  {51, 52, 0, 0, 55}};

        double[] val = {11, 13, 14, 23, 24, 31, 32, 33, 34, 42, 44, 51, 52, 55};

        this.sourceArray = sourceArray;
        this.val = val;

        this.height = 5;
        this.width = 5;
        this.numNonZero = val.length;
    }

    /**
     * val, iindex and jindex are parallel: entry k is the value at row iindex[k], column
     * jindex[k]. The nonzero count is taken from val.length.
     */
    public CompressedCoordArray(double[] val, int[] iindex, int[] jindex, int height, int width)
    {
        // constructor for iindex jindex

        this.val = val;
        this.iindex = iindex;
        this.jindex = jindex;

        this.numNonZero = val.length;
        this.height = height;
        this.width = width;
    }

    // multiplication is not implemented; returns a zero vector
    public double[] mult(double[] x)
    {
        double[] y = new double[height];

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
