/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/** The wizard's log: events go to a file (the log output) and, for errors and warnings, to stderr. */
public class WizardLog implements com.installshield.util.Log
{
	private String logOutput;

	public WizardLog(String logOutput) { this.logOutput = logOutput; }
	public String getLogOutput() { return logOutput; }
	public void setLogOutput(String s) { logOutput = s; }

	/** Copies what was logged so far to another file and logs there from now on when asked. */
	public void copyLogOutput(String to, boolean switchTo) throws IOException
	{
		File from = new File(logOutput);
		if (new File(to).getParentFile() != null) new File(to).getParentFile().mkdirs();
		if (from.exists()) com.installshield.util.FileUtils.copyFile(from.getPath(), to);
		if (switchTo) logOutput = to;
	}

	public synchronized void logEvent(Object source, String type, Object details)
	{
		String src = source == null ? "" : (source instanceof String ? (String) source : source.getClass().getName());
		String line = "(" + DateFormat.getDateTimeInstance().format(new Date()) + "), " + src + ", " + type + ", " + details;
		if ("err".equals(type) || "wrn".equals(type)) System.err.println(line);
		if (logOutput == null) return;
		try
		{
			File f = new File(logOutput);
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			PrintWriter w = new PrintWriter(new FileWriter(f, true));
			w.println(line);
			if (details instanceof Throwable) ((Throwable) details).printStackTrace(w);
			w.close();
		}
		catch (IOException e) { System.err.println(line); }
	}
}
