/**
 * Holds a sparse matrix in coordinate form as three parallel arrays, where entry k is val[k] at
 * row iindex[k] and column jindex[k]. The no-argument constructor loads a fixed 5x5 sample. The
 * other constructor takes arrays such as those ArrayConverter.dense2Sparse builds, and mult hands
 * the product to Coordinate.
 */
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
        // The 5x5 sample: its values with the row and the column of each.
        double[][] sourceArray = {{11, 0, 13, 14, 0},
                                  {0, 0, 23, 24, 0},
                                  {31, 32, 33, 34, 0},
                                  {0, 42, 0, 44, 0},
                                  {51, 52, 0, 0, 55}};

        double[] val = {11, 13, 14, 23, 24, 31, 32, 33, 34, 42, 44, 51, 52, 55};

        // Row-major order: iindex[5]=2 and jindex[5]=0 put val[5]=31 at row 2, column 0, as in
        // sourceArray.
        int[] iindex = {0, 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 4, 4, 4};

        int[] jindex = {0, 2, 3, 2, 3, 0, 1, 2, 3, 1, 3, 0, 1, 4};

        this.sourceArray = sourceArray;
        this.val = val;
        this.iindex = iindex;
        this.jindex = jindex;

        this.height = 5;
        this.width = 5;
        this.numNonZero = val.length;
    }

    public CompressedCoordArray(double[] val, int[] iindex, int[] jindex, int height, int width)
    {
        // constructor for iindex jindex

        this.val = val;
        this.iindex = iindex;
        this.jindex = jindex;

        // The count comes from val, so iindex and jindex must be at least as long as val.
        this.numNonZero = val.length;
        this.height = height;
        this.width = width;
    }

    // y = A*x, computed as Coordinate.mult does for the same arrays
    public double[] mult(double[] x)
    {
        // Each call wraps the same arrays in a new Coordinate, so x must cover every column index
        // in jindex, and the result has height entries.
        return new Coordinate(val, iindex, jindex, height, width, numNonZero).mult(x);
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
