/*
 * Keeps a running byte count, grown by addData and rendered by getMBUsed as megabytes with two
 * decimals.
 */
package DalreTor;

public class DataTransferMonitor{
	
	public int dataTransferred = 0;
	public int dataThisTrip = 0;
	
	public String getMBUsed(){
		
		System.out.println("Fix the data transfer measurement - or mentioned 'estimated' in 30 day counter");
		
		// These are integer divisions, so 2,345,678 gives 2, 23 and 234, and the digit before each
		// dot builds "2.34".
		double mbUsed = dataTransferred / 1000000;
		
		double mbUsed2 = dataTransferred / 100000;
		double mbUsed3 = dataTransferred / 10000;
		
		//Take the last whole digit of each scaled value to build "X.YZ"
		String s1 = "" + mbUsed;
		int i = s1.indexOf(".");
		s1 = s1.substring(i-1,i);
		
		String s2 = "" + mbUsed2;
		i = s2.indexOf(".");
		s2 = s2.substring(i-1,i);
		
		String s3 = "" + mbUsed3;
		i = s3.indexOf(".");
		s3 = s3.substring(i-1,i);
		
		String mbUsedTotal = "" + s1 + "." + s2 + s3;
				
		String s = "Session data = " + mbUsedTotal + " Mb";
		
		return s;
		
	}
	
	public void addData(int myDataTransferred){

		dataTransferred += myDataTransferred;
		// Adds a tenth of the amount twice, so 100 bytes counts as 120.
		dataTransferred += (myDataTransferred/10);
		dataTransferred += (myDataTransferred/10);
		
	}
	
	
}
