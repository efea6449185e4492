import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Creates a random dense matrix
 * <p>
 * Arguments are:<p>
 * 1. Number of rows M <br>
 * 2. Number of columns N<br>
 * 3. FILENAME<p>
 */
public class RandomMatrix
{
	RandomMatrix(int M, int N, String filename)
	{
		// Construct a random matrix
		// M - number of rows
		// N - number of columns
		//FILENAME - filename to save matrix to
		
		try
		{
			PrintWriter out = new PrintWriter(new FileOutputStream(filename));
		
			//First line of the file is dimensions
			out.println(M+" "+N);
			
			for (int i=0;i<(M*N);i++)
			{
				// Each value is uniform in [-10, 10); for example, a draw of 0.75 gives (0.25)*20
				// = 5.0.
				out.println((Math.random() - 0.5)*20);
			}
		
			out.flush();
			out.close();
		
		}
		catch (Exception e)
		{
			// Errors are only printed, so a partly written file may be left behind.
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args)
	{
	new RandomMatrix(Integer.valueOf(args[0]),Integer.valueOf(args[1]),args[2]);
	}
}
