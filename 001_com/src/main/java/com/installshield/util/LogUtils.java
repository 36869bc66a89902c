package com.installshield.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/** @stereotype utility */
public class LogUtils	{
	public static final String TEMP_FILE_NAME = "$TEMPFILE";
	
	private static Log log;
	
	//copies every line of the given log file into the new log file,
	//appending to it if requested; missing or empty files are skipped
	public static void copyLogContents(String dotLogFileName, String newLogFileName, boolean append) throws IOException {
		if(dotLogFileName != null &&
			dotLogFileName.trim().length() > 0) {
	    
			File originalLogFile = new File(dotLogFileName);
			// Since the copy stops here, the target file is neither created nor truncated when the
			// source is missing or empty, even with append false.
			if(originalLogFile.exists() && originalLogFile.length() != 0)	{
				FileInputStream fis = null ;
				BufferedReader reader = null;
				FileOutputStream fos = null;
				PrintWriter writer = null;
	    
	  			try {
					fis = new FileInputStream(originalLogFile);
					reader = new BufferedReader(new InputStreamReader(fis));
	    
					fos = new FileOutputStream(newLogFileName, append);
					writer = new PrintWriter(fos);
			    
					String line = null;
					// readLine drops the original line endings, so each line is rewritten with the
					// platform line separator.
					while((line = reader.readLine()) != null) {
						writer.println(line);
					}
			    
					writer.flush();
					if(writer.checkError()) {
						throw new IOException("Error writing " + newLogFileName);
					}
	  			}
	  			finally {
					if(fis != null && reader != null) {
						try {
							fis.close();
							reader.close();
					    }
					    catch(Exception e) {
					    }
					}
										
					if(writer != null && fos != null) {
						try {
							writer.close();
							fos.close();
						} catch(Exception e) {
						}
					}						
	  			}
			}
		}
	}

	/**
	 * Returns a log object that prints error, warning and message events
	 * to standard output, along with stack traces of any throwable details.
	 *
	 * @returns a log
	 */
	public static Log getLog()
	{
	  // Built on the first call and shared by every later caller.
	  if (log == null)
		log = new Log()
		  {
		      public void logEvent(Object source, String event,
					   Object details)
		      {
			  // Only these events are printed, but a Throwable detail still gets its stack trace
			  // for any event. Event and source must be non-null.
			  if (event.equals("err") ||
			      event.equals("wrn") ||
			      event.equals("err.internal") ||
			      event.equals("msg1") ||
			      event.equals("msg2"))
			    System.out.println("(" +
					       DateFormat.getDateTimeInstance().format(new Date()) +
					       ")" + ", "+ source.getClass().getName() + ", " + event + ", " + details);
			  
			  // prints the stack trace of throwable details
			  if (details instanceof Throwable) {
			      ((Throwable)details).printStackTrace(System.out);
			  }
		      }
		  } ;
	  return log;
	}
}
