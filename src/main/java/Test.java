/**
 * Dummy java class.
 * <p>
 * Used to test compile/execute/development.
 *
 */
public class Test {

	int a;
	
	
	public Test(int a)
	{
		 this.a=a;
	}
	
	public void print()
	{
		System.out.println(a);
	}
	
	public void arrayMunch(int[] b)
	{
		// Writes through the caller's reference, so main sees the change; an array shorter than
		// six elements throws ArrayIndexOutOfBoundsException.
		b[5] = 3;
	}
	
	public static void main(String[] args)
	{
		int[] b = new int[10];
		Test A = new Test(843);
		A.print();
		A.arrayMunch(b);
		
		for (int i=0;i<b.length;i++)
				System.out.println(b[i]);
		
		
	}
	
	
	
}
