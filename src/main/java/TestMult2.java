/**
 * Fills a five-entry coordinate matrix A with the value 2, writes a 10x10 dense matrix B to the
 * file "out" and reads it back, then passes A, B and a zeroed C to dusmm and prints C.
 */
public class TestMult2 {

	
	public static void main(String args[])
	{
	
	int m = 5;
	int n = 5;
	int nnz = 5;
	
	double[] val = {2,2,2,2,2};
	
	int DIAG = 0;
	
	// indx[0] and jndx[0] keep Java's default 0, so the index pairs run (0,0) through (4,4).
	int[] indx = new int[nnz];
	indx[1] =1;indx[2] =2;indx[3] =3;indx[4] =4;
	
	int[] jndx = new int[nnz];
	jndx[1] =1;jndx[2] =2;jndx[3] =3;jndx[4] =4;
	 
	DCOO A = new DCOO(m,n,nnz,val,indx,jndx,DIAG);
	A.print();
	
	double[][] B = new double[10][10];
	
	for (int i=0;i<5;i++)	B[i] = new double[10];
	B[5] = new double[] {0,0,0,0,0,2,2,2,2,2};
	B[6] = new double[] {0,0,0,0,0,2,2,2,2,2};
	B[7] = new double[] {0,0,0,0,0,2,2,2,2,2};
	B[8] = new double[] {0,0,0,0,0,2,2,2,2,2};
	B[9] = new double[] {0,0,0,0,0,2,2,2,2,2};
	
	try {
		Dense.save(B,"out");
		B = Dense.read("out");
	} catch (Exception e) {
		e.printStackTrace();
	}
	Dense.print(B);
		
	double[][] C = new double[10][10];
	Dense.arraySetToValue(C, 0.0);
	
	int transA = Jblas.NoTrans;
	double alpha = 1;
	double beta = 0;
	
	A.dusmm(transA, n, alpha, B, m, n, beta, C, 2, 2);
	Dense.print(C);
	}
	
}
