import java.io.IOException;

/**
 * Functional test program to test Matrix Vector multiplication with the sparse storage formats.
 * To run this program you need a data file, test vector x and test vector x1<p>
 */
public class TestMult {
	
	public static void main(String args[])
	{
	
	DCOO A = new DCOO();
	DCSR CSRA;
	
	double[] x,x2,y,y2;
	
	double alpha = 1;
	double beta = 0;
	
	int transA = Jblas.NoTrans; //Op = no transpose
	
	
	try 
	{
		A.read("Data/pores_1.mtx");
	}	
	catch (IOException e1) 
	{
		e1.printStackTrace();
	}
	
	int m = A.getNumRows();
	
	
	CSRA = new DCSR(A);
	
	System.out.println("DCOO A:");
	A.print();
	System.out.println("\nDCSR CSRA:");
	CSRA.print2();
	
	
	int incx = 1;	
	try {
			// Unlike a failed matrix read, a missing vector ends the run.
			x = Dense.readVector("Data/x");
	} 
	catch (IOException e) 
	{
			e.printStackTrace();
			return;
	}
	
	y = new double[m];
	
	int incy = 1;
	
	//
	//  Test CSR Matrix Vector Product
	//
	
	int incx2 = 2;
	try {
		
		// x2 is passed with stride 2, so only every second element takes part.
		x2 = Dense.readVector("Data/x1");

		
	} catch (IOException e) {
		e.printStackTrace();
		return;
	}
	
	y2 = new double[m];
	
	incy = 1;
	
	
	alpha = 1;
	beta = 0;
	Dense.arraySetToValue(y,incy,0);
	// With beta 0, y receives alpha*A*x, which is just A*x here.
	CSRA.dusmv(transA, alpha, x, incx, beta, y, incy);
	try {
		Dense.save(y,incy,"Data/y0");
	} catch (IOException e) {
		e.printStackTrace();
	}	
	
	
	Dense.arraySetToValue(y2,incy,0);
	transA = Jblas.Trans; //Op = transpose
	CSRA.dusmv(transA, alpha, x2, incx2, beta, y2, incy);
	try {
		Dense.save(y2,incy,"Data/y1");
	} catch (IOException e) {
		e.printStackTrace();
	}	
	
	}
	}
