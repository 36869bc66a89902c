package com.ibm.tpc.migr.expimp;

import com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs DB2 commands with DB2's command-line processor in the environment of a DB2 instance, and
 * loads the native library behind JniDb2Api. The commands, with their {n} parameters filled, are
 * written to a temporary command file that "db2 -tvf" runs: on Unix in a shell that first sources
 * the instance's sqllib/db2profile, on Windows through db2cmd.
 * Return codes: 0 success, 1 to 3 warnings, 4 and above errors, 11 command file not found.
 */
public final class DB2Utils
{
	/** Name of the native library behind JniDb2Api, as System.loadLibrary takes it. */
	public static final String DB2_API_LIBRARY = "SWDb2Api";

	/**
	 * Command sets run before the commands: 1 connects to the database {0}, 2 attaches to the
	 * instance {0}, 3 connects to the database {0} and binds each file given as parameter {3}, {4}...
	 * They log on as user {1} with password {2} when a user is given.
	 */
	public static final int CONNECT = 1;
	public static final int ATTACH = 2;
	public static final int CONNECT_AND_BIND = 3;

	private static final String[] COMMAND_SETS = { "", "CONNECT TO {0}", "ATTACH TO {0}", "CONNECT TO {0}" };

	public static final int FILE_NOT_FOUND = 11;
	public static final int FAILED = 8;

	private static final boolean isW32 = System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS");
	private static final Pattern PARAMETER = Pattern.compile("\\{(\\d+)\\}");

	private static String db2Instance = null;
	private static String db2BinDir = null;

	private DB2Utils()
	{
	}

	/** Registers this class and the JNI class whose library it loads with the installer builder. */
	public static void build(WizardBuilderSupport support) throws IOException
	{
		support.putClass(DB2Utils.class.getName());
		support.putClass(JniDb2Api.class.getName());
	}

	/**
	 * Finds the DB2 instance (environment variable DB2INSTANCE, else "db2inst1", on Windows "DB2")
	 * and its bin directory: on Unix sqllib/bin in the home of the instance owner, which must hold
	 * sqllib/db2profile; on Windows %DB2PATH%\bin.
	 */
	public static synchronized void setDB2Env() throws SQLException
	{
		String instance = System.getenv("DB2INSTANCE");
		if (instance == null || instance.trim().length() == 0)
			instance = (isW32 ? "DB2" : "db2inst1");
		instance = instance.trim();
		if (isW32)
		{
			String db2Path = System.getenv("DB2PATH");
			if (db2Path == null)
				throw new SQLException("The environment variable DB2PATH is not set: DB2 cannot be found.");
			db2BinDir = new File(db2Path, "bin").getPath();
		}
		else
			db2BinDir = new File(getProfile(instance).getParentFile(), "bin").getPath();
		db2Instance = instance;
	}

	/** @return the instance found by setDB2Env, null before it ran */
	public static String getDB2Instance()
	{
		return db2Instance;
	}

	/** @return the DB2 bin directory found by setDB2Env, null before it ran */
	public static String getDB2BinDir()
	{
		return db2BinDir;
	}

	/**
	 * Loads the library of JniDb2Api from the instance's sqllib/lib (Windows: the DB2 bin
	 * directory), or from the library path when it is not there.
	 */
	public static void loadDB2() throws Exception
	{
		setDB2Env();
		File dir = (isW32 ? new File(db2BinDir) : new File(new File(db2BinDir).getParentFile(), "lib"));
		File lib = new File(dir, System.mapLibraryName(DB2_API_LIBRARY));
		if (lib.isFile())
			System.load(lib.getPath());
		else
			System.loadLibrary(DB2_API_LIBRARY);
	}

	/**
	 * Runs the commands in the instance found by setDB2Env, stopping on the first error.
	 * @param target    database (command set 1) or instance (command set 2), parameter {0}
	 * @param commandSet see CONNECT, ATTACH, CONNECT_AND_BIND; 0 runs only the commands
	 * @return the return code, see executeDb2Commands with 12 arguments
	 */
	public static int executeDb2Commands(String target, String user, String password, Object commands,
			String[] params, int commandSet, StringBuffer errSb)
	{
		return executeDb2Commands(false, db2Instance, target, user, password, commands, params,
				commandSet, true, 0, errSb, null);
	}

	/**
	 * Runs DB2 commands with the command-line processor.
	 * @param logResult     log the processor's output as DB2Utils.SuccExecDB2Commands or ErrExecDB2Commands
	 * @param instance      the instance in whose environment the processor runs
	 * @param target        database or instance the command set works on, parameter {0}
	 * @param user          user name, parameter {1}
	 * @param password      password, parameter {2}
	 * @param commands      a File of commands, a Vector, String[] or String of commands, or null
	 * @param params        parameters {3}, {4}... (for command set 3 also the files to bind)
	 * @param commandSet    see CONNECT, ATTACH, CONNECT_AND_BIND; 0 runs only the commands
	 * @param stopOnError   stop at the first command that fails (db2 -s)
	 * @param estimatedTime estimated time in tenths of a second; the estimator passed keeps the time
	 * @param errSb         receives the processor's output (cleared first), may be null
	 * @param estimator     updated while the processor runs, may be null
	 * @return 0 success, 1-3 warnings, 4 and above errors (8 when the processor could not run),
	 *         11 when the command file does not exist
	 */
	public static int executeDb2Commands(boolean logResult, String instance, String target, String user,
			String password, Object commands, String[] params, int commandSet, boolean stopOnError,
			int estimatedTime, StringBuffer errSb, ActionTimeBasedPercentEstimator estimator)
	{
		StringBuffer out = (errSb == null ? new StringBuffer() : errSb);
		out.setLength(0);
		StringBuffer text = new StringBuffer();
		if (commandSet > 0 && commandSet < COMMAND_SETS.length)
		{
			text.append(COMMAND_SETS[commandSet]).append(user != null && user.length() > 0 ? " USER {1} USING {2};\n" : ";\n");
			for (int i = 0; commandSet == CONNECT_AND_BIND && params != null && i < params.length; i++)
				text.append("BIND {" + (i + 3) + "};\n");
		}
		if (commands instanceof File)
		{
			File file = (File) commands;
			try
			{
				text.append(new String(Files.readAllBytes(file.toPath()))).append('\n');
			} catch (IOException e)
			{
				out.append(ShowMessage.gi("MDMIns").resolve("DB2Utils.ReadCommandFileError", new String[] { file.getPath(), e.toString() }, null));
				ShowMessage.writeLogOutput("err", out.toString());
				return (file.exists() ? FAILED : FILE_NOT_FOUND);
			}
		}
		else if (commands instanceof Vector || commands instanceof String[] || commands instanceof String)
		{
			Object[] list = (commands instanceof Vector ? ((Vector) commands).toArray()
					: commands instanceof String[] ? (Object[]) commands : new Object[] { commands });
			for (int i = 0; i < list.length; i++)
				text.append(list[i]).append('\n');
		}
		else if (commands != null)
		{
			out.append(ShowMessage.gi("MDMIns").resolve("DB2Utils.ObjectTypeNotSupported", new String[] { commands.getClass().getName() }, null));
			ShowMessage.writeLogOutput("err", out.toString());
			return FAILED;
		}
		text.append("TERMINATE;\n");

		String[] values = new String[3 + (params == null ? 0 : params.length)];
		values[0] = target;
		values[1] = user;
		values[2] = password;
		if (params != null)
			System.arraycopy(params, 0, values, 3, params.length);
		// One pass, so a value holding "{n}" is not filled again.
		Matcher m = PARAMETER.matcher(text);
		StringBuffer filled = new StringBuffer();
		while (m.find())
		{
			int n = Integer.parseInt(m.group(1));
			m.appendReplacement(filled, Matcher.quoteReplacement(n < values.length ? (values[n] == null ? "" : values[n]) : m.group()));
		}
		m.appendTail(filled);

		File cmdFile = null;
		int rc;
		try
		{
			try
			{
				cmdFile = Files.createTempFile("db2cmds", ".db2").toFile();
				Files.write(cmdFile.toPath(), filled.toString().getBytes());
			} catch (IOException e)
			{
				out.append(ShowMessage.gi("MDMIns").resolve("DB2Utils.CreateTempFileError", new String[] { e.toString() }, null));
				ShowMessage.writeLogOutput("err", out.toString());
				return FAILED;
			}
			String options = (stopOnError ? "-stvf" : "-tvf");
			try
			{
				String[] cmd = (isW32 ? new String[] { "db2cmd", "/c", "/w", "/i", "db2", options, cmdFile.getPath() }
						: new String[] { "/bin/sh", "-c", ". \"$1\" && exec db2 " + options + " \"$2\"", "db2",
								getProfile(instance).getPath(), cmdFile.getPath() });
				rc = run(cmd, instance, out, estimator);
			} catch (Exception e)
			{
				out.append(ShowMessage.gi("MDMIns").resolve("DB2Utils.FailedToCreateProcess", new String[] { e.toString() }, null));
				ShowMessage.writeLogOutput("err", out.toString());
				return FAILED;
			}
		} finally
		{
			if (cmdFile != null)
				cmdFile.delete();
		}
		if (logResult)
		{
			if (rc == 0)
				ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("DB2Utils.SuccExecDB2Commands", new String[] { out.toString() }, null));
			else
				ShowMessage.writeLogOutput(rc < 4 ? "wrn" : "err", ShowMessage.gi("MDMIns").resolve("DB2Utils.ErrExecDB2Commands", new String[] { out.toString() }, null));
		}
		return rc;
	}

	/** @return the instance's sqllib/db2profile, found through the home of the instance owner */
	private static File getProfile(String instance) throws SQLException
	{
		StringBuffer passwd = new StringBuffer();
		try
		{
			if (instance != null)
				run(new String[] { "getent", "passwd", instance }, null, passwd, null);
		} catch (Exception e)
		{
			throw new SQLException(e.toString());
		}
		String[] fields = passwd.toString().trim().split(":");
		File profile = new File(fields.length > 5 ? fields[5] : "", "sqllib/db2profile");
		if (fields.length <= 5 || !profile.isFile())
			throw new SQLException("The DB2 instance " + instance + " has no " + profile.getPath() + ".");
		return profile;
	}

	/** Runs a process (with DB2INSTANCE set when instance is given) and appends its output to out. */
	private static int run(String[] cmd, String instance, StringBuffer out, ActionTimeBasedPercentEstimator estimator)
			throws IOException, InterruptedException
	{
		File log = Files.createTempFile("db2out", ".txt").toFile();
		try
		{
			ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log);
			if (instance != null)
				pb.environment().put("DB2INSTANCE", instance);
			Process p = pb.start();
			while (!p.waitFor(200, TimeUnit.MILLISECONDS))
				if (estimator != null)
					estimator.updateOperationState();
			out.append(new String(Files.readAllBytes(log.toPath())));
			return p.exitValue();
		} finally
		{
			log.delete();
		}
	}
}
