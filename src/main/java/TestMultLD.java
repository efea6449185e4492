/*
 * Reads a sparse matrix from a Matrix Market file, converts it to compressed-column form, and
 * checks the in-place solve dussmLD against the multiply dusmm by solving dense right-hand sides,
 * multiplying back and printing the norm of the difference from a saved copy. It runs three
 * rounds: untransposed, transposed, and untransposed with alpha 3.25 on an offset block of a
 * larger dense array.
 */
import java.io.IOException;

public class TestMultLD {

	public static void main(String[] args) {
		int transpose=Jblas.NoTrans;
		double alpha,beta;
		DCOO A=new DCOO();
		try {
			A.read("LD_Data/pores_1_LD.mtx");
		} catch (IOException e) {
			e.printStackTrace();
		}
		int M=A.getNumRows(),N=A.getNumCols();
		DCSC CSCA=new DCSC(A);

		System.out.println("DCOO A:");
		A.print();
		System.out.println("\nDCSC CSCA:");
		CSCA.print();

		double[][]B;
		try {
			B=Dense.read("LD_Data/B30rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		int k=B[0].length;
		double[][] C=new double[M][k];
		final double[][] BB;
		try {
			BB=Dense.read("LD_Data/BB60rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final double[][]CC=new double[2*M][2*k];

	alpha=1.;beta=0.;
	Dense.arraySetToValue(C,0);
	
	// The copy is taken before the solve overwrites B, so the error can be measured against the
	// original right-hand side.
	final double[][] B0=new double[N][k];
	for(int i=0;i<N;i++)
		System.arraycopy(B[i],0,B0[i],0,k);

	CSCA.dussmLD(transpose,alpha,k, B,0,0);// solve in place on B

	// save
	try {
		Dense.save(B, "LD_Data/outB0");
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	
	CSCA.dusmm(transpose, k,alpha,B,beta,C);	// multiply back; C should equal B0
	
	// find the error: norm(B0-C)
	double error1=Dense.matrixNorm(C,B0,M,k);
	
	System.out.println("Norm(C - B0)\n"+ error1);
	
	transpose=Jblas.Trans;
	alpha=1.;beta=0;
Dense.arraySetToValue(C,0);

	// B is read again because the previous solve overwrote it.
	try {
		B = Dense.read("LD_Data/B30rowmaj");
	} catch (Exception e) {
		e.printStackTrace();
		return;
	}
	final double[][] B3=new double[N][k];
	for(int i=0;i<N;i++)
		System.arraycopy(B[i],0,B3[i],0,k);
	System.out.println("original B");
	Dense.print(B);
	CSCA.dussmLD(transpose,alpha,k,B,0,0);
	// save
	try {
		Dense.save(B, "LD_Data/outB3");
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	System.out.println("result B");
	Dense.print(B);
	CSCA.dusmm(transpose,k,alpha,B,beta,C);	// should equal original B
	
	
	System.out.println("C (should equal original B)");
	Dense.print(C);
	error1=Dense.matrixNorm(C,B3,M,k);
	System.out.println("Norm (C - B3)\n"+ error1);

	transpose=Jblas.NoTrans;
	alpha=3.25;beta=0;
	Dense.arraySetToValue(CC,0);
	
	final double[][] B4=new double[2*N][2*k];
	for(int i=0;i<2*N;i++)
		System.arraycopy(BB[i],0,B4[i],0,2*k);
		
	System.out.println("original BB");
	Dense.print(BB);
	// M/2 and N/2 are passed as offsets into BB, which is why BB and CC are twice the size of B
	// and C.
	CSCA.dussmLD(transpose,alpha,k,BB, M/2,N/2);

		// save
	try {
		Dense.save(BB, "LD_Data/outB4");
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	// Multiplying back with 1/alpha is meant to cancel the 3.25 scaling applied during the solve.
	final double ialpha=1/alpha;
	CSCA.dusmm(transpose,k,ialpha,BB,M/2,k/2,beta,CC,M/2,N/2);
	System.out.println("result CC - should equal original BB");
	Dense.print(CC);
	// Only the offset M by k block is compared, not the whole arrays.
	error1=Dense.matrixNorm(CC,M/2,N/2,B4,M/2,N/2,M,k);
	System.out.println("Norm(CC - B4)\n"+ error1);
}
}
