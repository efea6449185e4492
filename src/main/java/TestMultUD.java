import java.io.IOException;

/*
 *  Description: Reads the sparse matrix UD_Data/pores_1_UD.mtx into DCOO form and converts it to DCSC.
 *  			 Reads the dense matrices B and BB from UD_Data, solves in place with dussmUD,
 *  			 saves the results, multiplies back with dusmm and prints the norm of the
 *  			 difference to the original values.
 */
public class TestMultUD {
	public static void main(String[] args) {
		
		 int transpose = Jblas.NoTrans;
		 
		 DCOO A = new DCOO();
		    
	     
		 try {
			A.read("UD_Data/pores_1_UD.mtx");
			
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}	
	    int M = A.getNumRows();
		int N = A.getNumCols();
		    
		DCSC CSCA = new DCSC(A);
		
	     System.out.println("DCOO A:");
	     A.print();
	     System.out.println("\nDCSC CSCA:");
	     CSCA.print();
		    
		double [][] B;
		try {
			B = Dense.read("UD_Data/B30rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}		
		// The width k comes from B's first row, so B needs at least one row. Every row is then
		// copied as if it also has k entries.
		int k = B[0].length;
		// C has M rows and B0 has N, and the norm compares M by k entries, so A is taken to be
		// square.
		double[][] C = new double[M][k];
		double[][] BB;
		try {
			BB = Dense.read("UD_Data/BB60rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}	
		double[][] CC = new double[M*2][k*2];
		
		double alpha = 1.0;
		double beta = 0.0;
		
		//**********basic test: in-place solve on all of B, then multiply back********** 
		//reset C
		Dense.arraySetToValue(C,0.0);
		
		//copy B to B0
		double [][] B0 = new double[N][k];
		// dussmUD overwrites B, so the original values are kept in B0 for the final norm.
		for (int i=0;i<N; i++) {
			System.arraycopy(B[i],0,B0[i],0,k);
		}
		
		//solve in place on B
		CSCA.dussmUD(transpose, alpha, k,B,0,0);
		
		try {
			Dense.save(B,"UD_Data/outB0");
		} catch (IOException e) {
			e.printStackTrace();
		}		
		//multiply back, put result in C
		CSCA.dusmm(transpose, k, alpha, B, beta, C);
	    
		//check
	    System.out.println("Norm(C - B0)\n"+Dense.matrixNorm(C,B0,M,k));
		
	    transpose = Jblas.Trans;
		//transposed in-place solve, then multiply back so can directly compare
		//A is M by N, B is N by k
		alpha = 1;
		beta = 0.00;
	    
		//reset C
	    Dense.arraySetToValue(C,0.0);
	 
	    //get fresh B
	    try {
			// B still holds the first solve's result, so it is read again from the file.
			B = Dense.read("UD_Data/B30rowmaj");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	          
	    //make copies for comparison
	    double [][] B3 = new double[N][k];
	    
		//copy B
		for (int i=0;i<N; i++) {
			System.arraycopy(B[i],0,B3[i],0,k);
		}
		System.out.println("original B");
		Dense.print(B);
		
		CSCA.dussmUD(transpose, alpha, k,B,0,0);
		try {
			Dense.save(B,"UD_Data/outB3");
		} catch (IOException e) {
			e.printStackTrace();
		}		
		System.out.println("result B");
		Dense.print(B);
		
		CSCA.dusmm(transpose, k, alpha, B, beta, C);
		   
	    System.out.println("C (should equal original B)");
	    Dense.print(C);
	    
	    System.out.println("Norm (C - B3)\n"+Dense.matrixNorm(C,B3,M,k));
		
		transpose = Jblas.NoTrans;
		//in-place solve on part of BB, then multiply back into CC so can directly compare
		//A is M by N, BB is 2N by 2k
		alpha =3.25;
		beta = 0.00;
		 
	    //reset CC
	    Dense.arraySetToValue(CC,0.0);

	    double [][] B4 = new double[2*N][2*k];

		for (int i=0;i<2*N; i++) {
			System.arraycopy(BB[i],0,B4[i],0,2*k);
		}
		System.out.println("original BB");
		Dense.print(BB);
		
		CSCA.dussmUD(transpose,alpha,k,BB,M/2,N/2);
		try {
			Dense.save(BB,"UD_Data/outB4");
		} catch (IOException e) {
			e.printStackTrace();
		}		
		// Passing 1/alpha cancels the 3.25 used in the solve (3.25 × 1/3.25 = 1), so CC's block
		// can be compared with B4.
		CSCA.dusmm(transpose,k,1/alpha,BB,M/2,k/2,beta,CC,M/2,N/2);	
		
		System.out.println("result CC - should equal original BB");
		Dense.print(CC);
		
		System.out.println("Norm(CC - B4)\n"+Dense.matrixNorm(CC,M/2,N/2,B4,M/2,N/2,M,k));
	}
}
