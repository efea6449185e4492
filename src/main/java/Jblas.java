/**
 * Integer flags marking an operand as used untransposed or transposed.
 */
public class Jblas {
	public final static int NoTrans = 111;
	public final static int Trans = 112;
}
