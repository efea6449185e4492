/*
 * Runs three checks on sparse routines. The same sparse matrix is loaded twice from files into two
 * DCSC objects. The first object rewrites a dense matrix in place with dussmUU, and the second
 * multiplies that result back out with dusmm. The program then prints the norm of the difference
 * from a copy of the dense input taken beforehand. The tests vary the transpose flag, the scale
 * alpha and the offsets into a dense matrix twice the size, and intermediate results are saved to
 * UU_Data files.
 */
import java.io.IOException;

public class TestMultUU {
	
	public static void main( String[] args )
	{
		// MATRIX DETAILS
		final String outStr = "UU_Data/out.mtx";
		final String outStr1 = "UU_Data/out1.mtx";
		final String BStr = "UU_Data/B30rowmaj";
		final String BBStr = "UU_Data/BB60rowmaj";
		final String outB0Str = "UU_Data/outB0";
		final String outB3Str = "UU_Data/outB3";
		final String outB4Str = "UU_Data/outB4";
		int transpose = Jblas.NoTrans;

		DCOO A = new DCOO();
		try
		{
			// A read failure is printed and ends the run.
			A.read(outStr);
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
			return;
		}
		// M and N size the output arrays and copies below, so they are read only after the first
		// load succeeds.
		int M = A.getNumRows();
		int N = A.getNumCols();
		
		DCSC CSCA = new DCSC(A);
		System.out.println("DCOO A:");
		A.print();
		System.out.println("\nDCSC CSCA:");
		CSCA.print();
		
		// read in another copy of the matrix and use as the CSC multiplier
		A = new DCOO();
		try
		{
			A.read(outStr1);
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
			return;
		}
		// The multiplier is a separate DCSC built from a second file, so it is a distinct object
		// from CSCA.
		DCSC CSCA_1 = new DCSC(A);
		System.out.println("\nDCSC CSCA_1:");
		CSCA_1.print();		
		
		double[][] BMat = null;
		try
		{
			BMat = Dense.read(BStr);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}	
		
		// The column count of B sets every dense width below; CCMat is twice M by twice jCount so
		// it can hold offset blocks.
		final int jCount = BMat[0].length;		
		
		double[][] CMat = new double[M][jCount];
		
		int ioff = 0;
		int joff = 0;
		double[][] BBMat = null;
		try
		{
			BBMat = Dense.read(BBStr);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		double[][] CCMat = new double[2*M][2*jCount];
		
		// multiplication parameters
		double alpha = 1.0;
		double beta = 0.0;
		
		// TEST 1: alpha = 1.0, beta = 0.0, NO_TRANSPOSE, ioff =0, joff = 0
		Dense.arraySetToValue(CMat, 0.0);
		// The snapshot is taken before dussmUU because that call overwrites BMat in place, and the
		// norm compares against this copy.
		double[][] BMat0 = new double[N][jCount];
		for(int i=0;i<N;i++)
		{
			System.arraycopy(BMat[i],0,BMat0[i],0,jCount);
		}
		
		CSCA.dussmUU(transpose, alpha, jCount, BMat, ioff, joff);
				
		try
		{
			Dense.save(BMat, outB0Str);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// This multiplies the rewritten BMat back out with the second copy; per the test's
		// printouts, C should then match the snapshot.
		CSCA_1.dusmm(transpose, jCount, alpha, BMat, beta, CMat);
		
		System.out.println("Norm(C - B0)\n" + Dense.matrixNorm(CMat, BMat0, M, jCount));
		
		// TEST 2: alpha = 1.0, beta = 0.0, TRANSPOSE, fresh copy of B
		transpose = Jblas.Trans;
		alpha = 1.0;
		beta = 0.0;
		Dense.arraySetToValue(CMat, 0.0);
		try
		{
			// B is read again because test 1 left BMat overwritten.
			BMat = Dense.read(BStr);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}	
		
		double[][] BMat3 = new double[N][jCount];
		for(int i=0;i<N;i++)
		{
			System.arraycopy(BMat[i],0,BMat3[i],0,jCount);
		}
		System.out.println("original B");
		Dense.print(BMat);
		
		CSCA.dussmUU(transpose, alpha, jCount, BMat, ioff, joff);

		System.out.println("result B");
		Dense.print(BMat);	
		
		try
		{
			Dense.save(BMat, outB3Str);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		CSCA_1.dusmm(transpose, jCount, alpha, BMat, beta, CMat);
		System.out.println("C (should equal original B)");
			Dense.print(CMat);
			
			System.out.println("Norm (C - B3)\n" + Dense.matrixNorm(CMat, BMat3, M, jCount));
		
		
		// TEST 3: alpha = 3.25 (> 1.0), beta = 0.0, NO_TRANSPOSE, ioff =M/2, joff = N/2
		// writing into second (quadrant 4) block of CC
		transpose = Jblas.NoTrans;
		alpha = 3.25;
		beta = 0.0;
		Dense.arraySetToValue(CCMat, 0.0);
		double[][] BBMat4 = new double[2*N][2*jCount];
		for(int i=0;i<(2*N);i++)
		{
			System.arraycopy(BBMat[i],0,BBMat4[i],0,(2*jCount));
		}
		System.out.println("original BB");
		Dense.print(BBMat);
		// The offsets M/2 and N/2 start the work inside the larger BB matrix rather than at its
		// corner.
		CSCA.dussmUU(transpose, alpha, jCount, BBMat, M/2, N/2);
		try
		{
			Dense.save(BBMat, outB4Str);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// dusmm overload with offsets into B and C
		CSCA_1.dusmm(transpose, jCount, 1.0/alpha, BBMat, M/2, jCount/2, beta, CCMat, M/2, N/2);
		 System.out.println("CC (should equal original BB)");
		 Dense.print(CCMat);
		// The norm compares the M by jCount block starting at row M/2, column N/2 of CC with the
		// same block of the snapshot.
		System.out.println("Norm(CC - B4)\n" + Dense.matrixNorm(CCMat, M/2, N/2, BBMat4, M/2, N/2, M, jCount));
		
	}

}
