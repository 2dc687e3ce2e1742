/*
 * Appends timestamped trace lines to one text file per day in an SdkTrace folder on external
 * storage. Only logLine writes anything; the other log methods have empty bodies.
 */
package app.payment;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceLog {

	
	public static final int LOG_NONE   = 0;
 	
	public static void logException(Exception e)
	{
	}
	
	public static void logLine(String line)
	{
		writeLog("--------: " + line);
	}

	public static void logError(String line)
	{
	}
	
	public static void logDebug(String line)
	{
	}
	
	public static void writeLog(String line) {
		
		// When external storage is not mounted, the line is dropped without notice.
		Boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(!externalStorageAvailable)
			return;
		
		Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String dirPath = Environment.getExternalStorageDirectory().toString()+"/SdkTrace/";
		File dir = new File(dirPath);
		dir.mkdirs();
		// Because the file name holds the date as dd-MM-yyyy, a new file starts each calendar day.
		File newfile =new File(dirPath,"SdkTraceLog_"+df.format(date)+".txt");
		try{
			
		// Append logs to file....
			if(!newfile.exists())
				newfile.createNewFile();
		    // FileWriter opens in append mode, so earlier lines stay; the file is opened and
		    // closed on every call.
		    PrintWriter logger = new PrintWriter(new FileWriter(newfile, true));
		    
		    logger.append("\n"+date+"\n"+line);
		    logger.close();
		    
		} catch (IOException e) 
		{
		    // Write failures are printed here and not thrown, so callers never see them.
		    e.printStackTrace();
		}
		  
	}
	
}
