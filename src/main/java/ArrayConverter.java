/*
 * Converts a dense double matrix into coordinate form. dense2Sparse scans it row by row and
 * collects each nonzero value, with its row and column, in the three instance Vectors. It then
 * unboxes them into new parallel arrays and passes those, with the matrix's height and width, to a
 * CompressedCoordArray.
 */
import java.util.Vector;

public class ArrayConverter {

    Vector val = new Vector();
    Vector iindex = new Vector();
    Vector jindex = new Vector();



    public CompressedCoordArray dense2Sparse(double[][] S1)
    {
        // an earlier call's entries are dropped first
        val.removeAllElements();
        iindex.removeAllElements();
        jindex.removeAllElements();
        for (int i = 0; i<S1.length; i++)
        {
            for(int j = 0; j<S1[0].length; j++)
            {
                if(S1[i][j]!=0)
                {
                    val.addElement(new Double(S1[i][j]));
                    iindex.addElement(new Integer(i));
                    jindex.addElement(new Integer(j));
                }
            }
        }

        // The arrays are freshly allocated, so a later call that clears and refills the Vectors
        // leaves earlier results unchanged.
        double[]val2 = new double[val.size()];
        int[] iindex2 = new int[iindex.size()];
        int[] jindex2 = new int[jindex.size()];

        for(int i = 0; i<val.size(); i++)
        {
            val2[i] = ((Double)val.elementAt(i)).doubleValue();
        }

        for(int i = 0; i<iindex.size(); i++)
        {
            iindex2[i] = ((Integer)iindex.elementAt(i)).intValue();
        }

        for(int i = 0; i<jindex.size(); i++)
        {
            jindex2[i] = ((Integer)(jindex.elementAt(i))).intValue();
        }



        // A matrix with no rows has no S1[0], so its width is given as 0; otherwise the width
        // comes from the first row, which also bounds the inner scan.
        return new CompressedCoordArray(val2, iindex2, jindex2, S1.length, S1.length == 0 ? 0 : S1[0].length);
    }

}
