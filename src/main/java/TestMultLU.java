/*
 * Runs three round-trip checks of sparse routines on test data from LU_Data. Two Matrix Market
 * files are loaded into DCOO and converted to DCSC, and dense matrices are read as inputs. In each
 * case the dense input is copied, CSCA.dussmLU rewrites it in place, and the result is saved.
 * CSCA_1.dusmm then multiplies that result into a zeroed output, and the printed norm compares the
 * output with the copy. The cases differ in transpose flag and alpha, and the third uses offsets
 * of M/2 and N/2 inside larger arrays.
 */
import java.io.IOException;

public class TestMultLU {
	
	public static void main(String[] args) {
		
		int transpose = 0, Bbi = 0, Bbj = 0;
		double alpha = 0, beta = 0;
		
		DCOO A = new DCOO();
		try {
			// A failed sparse read is only printed, so execution continues with whatever A then
			// holds.
			A.read("LU_Data/pores_1_LU.mtx");
		} catch (IOException e) {
			e.printStackTrace();
		}
		int M = A.getNumRows();
		int N = A.getNumCols();
		
		DCSC CSCA = new DCSC(A);
		
		System.out.println("DCOO A:");
		A.print();
		System.out.println("\nDCSC CSCA:");
		CSCA.print();
		
		A = new DCOO();
		try {
			A.read("LU_Data/pores_1_LU1.mtx");
		} catch (IOException e) {
			e.printStackTrace();
		}
		DCSC CSCA_1 = new DCSC(A);
		System.out.println("\nDCSC CSCA_1:");
		CSCA_1.print();

		double[][] B=null;   		//Dense matrix B used in A*B
		try {
			B = Dense.read("LU_Data/B30rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			// A failed dense read ends main, because B's row length sets k and every later size.
			return;
		}
		final int k = B[0].length;
		double[][] C = new double[M][k];   //Dense matrix C used as the result of A*B
		double[][] BB=null;  //Dense matrix BB used in A*BB
		try {
			BB = Dense.read("LU_Data/BB60rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		double[][] CC = new double[2*M][2*k];   //Dense matrix CC used as the result of A*BB
		
		//DCSC CSCA, Dense B, C
		
		alpha = 1.0; 
		transpose = Jblas.NoTrans;   //no transpose
		beta = 0.0;
		
		Dense.arraySetToValue(C, 0.0);
		
		// dussmLU writes its result into B, so B0 keeps the input for the final norm.
		double[][] B0 = new double[N][k];
		for (int i = 0; i < N; ++i) {
			System.arraycopy(B[i], 0, B0[i], 0, k);
		}
		CSCA.dussmLU(transpose, alpha, k, B, Bbi, Bbj);
		try {
			Dense.save(B, "LU_Data/outB0");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// beta is 0.0 and C was zeroed, so C holds only the product.
		CSCA_1.dusmm(transpose, k, alpha, B, beta, C);
		
		System.out.println("Norm(C - B0)\n" + Dense.matrixNorm(C, B0, M, k));
		
		//DCSC CSCA, Dense B, C
		
		alpha = 1.0;
		transpose = Jblas.Trans;   //transpose
		beta = 0.0;
		
		Dense.arraySetToValue(C, 0.0);
		try {
			// B is read again because the first case left the dussmLU output in it.
			B = Dense.read("LU_Data/B30rowmaj");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		double[][] B3 = new double[N][k];
		for (int i = 0; i < N; ++i) {
			System.arraycopy(B[i], 0, B3[i], 0, k);
		}
		System.out.println("original B");
		Dense.print(B);
		CSCA.dussmLU(transpose, alpha, k, B, Bbi, Bbj);
		
		System.out.println("result B");
		Dense.print(B);
		try {
			Dense.save(B, "LU_Data/outB3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		CSCA_1.dusmm(transpose, k, alpha, B, beta, C);
		
		System.out.println("C (should equal original B)");
		Dense.print(C);
		
		System.out.println("Norm (C - B3)\n" + Dense.matrixNorm(C, B3, M, k));
		
		//DCSC CSCA, Dense BB, CC
		
		alpha = 3.25; 
		transpose = Jblas.NoTrans;   //no transpose
		beta = 0.0;

		Dense.arraySetToValue(CC, 0.0);
		
		double[][] B4 = new double[2*N][2*k];
		for (int i = 0; i < 2*N; ++i) {
			System.arraycopy(BB[i], 0, B4[i], 0, 2*k);
		}
		
		System.out.println("original BB");
		Dense.print(BB);
		CSCA.dussmLU(transpose, alpha, k, BB, M/2, N/2);
		try {
			Dense.save(BB, "LU_Data/outB4");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// dusmm gets 1.0/alpha, which is about 0.3077 for alpha 3.25, so CC can be compared with
		// the unscaled copy B4.
		CSCA_1.dusmm(transpose, k, 1.0/alpha, BB, M/2, k/2, beta, CC, M/2, N/2);
		
		System.out.println("CC (should equal original BB)");
		Dense.print(CC);
		
		// This overload compares the blocks that start at M/2, N/2 in both CC and B4.
		System.out.println("Norm(CC - B4)\n" + Dense.matrixNorm(CC, M/2, N/2, B4, M/2, N/2, M, k));	
	}
}
