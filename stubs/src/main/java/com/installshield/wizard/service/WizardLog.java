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

	/** Copies what was logged so far into another file, at its end when appending. */
	public void copyLogOutput(String to, boolean append) throws IOException
	{
		File from = new File(logOutput);
		if (new File(to).getParentFile() != null) new File(to).getParentFile().mkdirs();
		if (from.exists() && !from.getCanonicalFile().equals(new File(to).getCanonicalFile()))
		{
			java.io.InputStream in = new java.io.FileInputStream(from);
			java.io.OutputStream out = new java.io.FileOutputStream(to, append);
			try { com.installshield.util.FileUtils.copy(in, out); } finally { in.close(); out.close(); }
		}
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
