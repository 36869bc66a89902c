/*
 * Runs the product's MOF compile command when the product is installed or replaced, and removes
 * the "persistent" directory under the install location on uninstall. At build time it registers
 * the helper classes and the file and log services the action needs at run time. During install it
 * joins the resolved install location with a file name read from ICAInstConst, quotes that path
 * and runs it through ProcUtl. A nonzero exit code, or any other failure, is logged and rethrown
 * as a ProductException. The static Class fields are filled lazily through classForName, and each
 * later use reuses the cached Class.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;

import java.io.File;
import java.io.IOException;

/**
 Product action that runs the MOF compile command in the install location
 and removes the "persistent" directory on uninstall.
 */

public class CompileMof extends ProductAction
{
	/**
	 * Each field starts null and is assigned by classForName the first time an expression needs
	 * it, so Class.forName runs at most once per class.
	 */
	static Class w32IcaInstConstClass, icaInstConstClass, cmdExceptionClass, constResourceBundleClass, showMessageClass, procUtlClass, utilitiesClass;

	/**
	 * Registers by name each class this action loads at run time and declares the file and log
	 * services it looks up. An IOException from registration is logged, not rethrown, so the build
	 * goes on.
	 */
	public void build(ProductBuilderSupport support)
	{
		try
		{
			support.putClass((utilitiesClass==null ? utilitiesClass = classForName("com.ibm.itcins.ica1.utils.Utilities") : utilitiesClass).getName());
			support.putClass((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName());
			support.putClass((w32IcaInstConstClass==null ? w32IcaInstConstClass = classForName("com.ibm.itcins.ica1.W32ICAInstConst") : w32IcaInstConstClass).getName());
			support.putClass((constResourceBundleClass==null ? constResourceBundleClass = classForName("com.ibm.itcins.ica1.utils.ConstResourceBundle") : constResourceBundleClass).getName());
			support.putClass((cmdExceptionClass==null ? cmdExceptionClass = classForName("com.ibm.itcins.ica1.utils.CmdException") : cmdExceptionClass).getName());
			support.putClass((showMessageClass==null ? showMessageClass = classForName("com.ibm.itcins.ica1.utils.ShowMessage") : showMessageClass).getName());
			support.putClass((procUtlClass==null ? procUtlClass = classForName("com.ibm.itcins.ica1.utils.ProcUtl") : procUtlClass).getName());
			// The "$1" to "$3" suffixes name ProcUtl's anonymous inner classes, which have no
			// class literal and must be registered by their generated names.
			support.putClass((procUtlClass==null ? procUtlClass = classForName("com.ibm.itcins.ica1.utils.ProcUtl") : procUtlClass).getName()+"$1");
			support.putClass((procUtlClass==null ? procUtlClass = classForName("com.ibm.itcins.ica1.utils.ProcUtl") : procUtlClass).getName()+"$2");
			support.putClass((procUtlClass==null ? procUtlClass = classForName("com.ibm.itcins.ica1.utils.ProcUtl") : procUtlClass).getName()+"$3");

			support.putRequiredService("fileService");
			support.putRequiredService("logService");
		}
		catch(IOException ex)
		{
			support.logEvent(this,"err",ex);
		}
	}

	public void install(ProductActionSupport support) throws ProductException
	{
		// Shown to the user while the command runs; it is cleared again only after a successful
		// run.
		String mess = ShowMessage.gi("ICA1").resolve("ICAInstall.compileMOF",null,null);
		support.getOperationState().setStatusDetail(mess);
		String cimDest = resolveString("$P(absoluteInstallLocation)");
		String cimDestQ = null;
		// Instantiated by class name; it supplies the command file name under the key
		// "compile-mofFile".
		ICAInstConst cls = (ICAInstConst) Utilities.instantiate((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName() );

		// One element only, because the whole quoted path is passed to ProcUtl as a single
		// command.
		String[] cmd = new String[1];
		StringBuffer outSb = new StringBuffer();
		StringBuffer errSb = new StringBuffer();

		FileService sfs = null;
		LogService sls = null;

		String text = null;															// used for text from messages
   		Utilities.getPrefix();

		try
		{
			text = ShowMessage.gi("ICA1").resolve("CompileMof.BeginCompile",null,null);
			logEvent(this, "msg1", text);

			ProcUtl proc = new ProcUtl();

			// With install location D and property value F, the command path becomes D, the
			// platform separator, then F.
			String cmdString = cimDest + File.separator + cls.getString("compile-mofFile");
			// Quoting keeps an install path that contains spaces as a single token.
			cimDestQ = Utilities.quote(cmdString);
			cmd[0] = new String(cimDestQ);

			// The command's standard output and error text are collected into outSb and errSb.
			int exitProc = proc.system(cmd, true, null, outSb, errSb);

			// Any nonzero exit code becomes a CmdException carrying the code, the command and the
			// captured error text, which the catch below turns into a ProductException.
			if (exitProc != 0)
			{
				throw new CmdException(exitProc, cmdString, new String[] {cmd[0]}, errSb == null ? null : errSb.toString());
			}

			text = ShowMessage.gi("ICA1").resolve("CompileMof.EndCompile",null,null);
			logEvent(this, "msg1", text);

		}
		catch(Exception exception)
		{
			// Every failure, CmdException included, is logged and rethrown with code 601, so the
			// status and progress updates below run only on success.
			ShowMessage.writeLogOutput(exception.toString());
			throw new ProductException(601,exception.toString());
		}

		// Clears the status text set at the start and moves progress to 89.
		support.getOperationState().setStatusDetail("");
		support.getOperationState().setPercentComplete(89);
	}

	/**
	 * Returns an estimate of the time required to install this ProductAction.
	 *
	 * @return the time estimated for this <code>ProductAction</code>
	 */
	@Override
	public int getEstimatedTimeToInstall()
	{
		return 550;
	}

	/**
	 * Returns an estimate of the time required to replace this ProductAction.
	 *
	 * @return the time estimated for this <code>ProductAction</code>
	 */
	@Override
	public int getEstimatedTimeToReplace()
	{
		return 550;
	}

	/**
	 * Reserves 4 bytes on the partition that holds the install location; the file service matches
	 * the resolved path against its list of partition names, and any failure is wrapped in a
	 * ProductException.
	 */
	@Override
	public RequiredBytesTable getRequiredBytes() throws ProductException
	{
		try
		{
			RequiredBytesTable req = new RequiredBytesTable();
			FileService fileService = (FileService)getService("fileService");

			// what partition will files be installed on
			String[] partitions = fileService.getPartitionNames();

			req.addBytes(fileService.getPartitionName(resolveString("$P(absoluteInstallLocation)"), partitions), 4);

			return req;
		}
		catch(Exception e)
		{
			throw new ProductException(e);
		}
	}

    /**
     * Deletes the "persistent" directory only when it exists and is a directory, using Utl.rmdir
     * on Unix and FileService.deleteDirectory elsewhere. IO and service errors are only logged, so
     * uninstall continues.
     */
    public void uninstall(ProductActionSupport support) throws ProductException
    {
    	Utl utl = Utl.instantiate();

    	String cimDest = resolveString("$P(absoluteInstallLocation)");
    	String persistentDir = Utilities.concatenateDirFile( cimDest, "persistent" );
		try
		{
			FileService fs = (FileService) getService("fileService");

			if (fs.fileExists(persistentDir) && fs.isDirectory(persistentDir))
			{
				if (Utilities.isUnix())
					utl.rmdir(persistentDir, null, null);
				else
					fs.deleteDirectory(persistentDir, false, true);
			}
		}
		catch(IOException ioException)
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {ioException.toString()} ,null));
		}
		catch (ServiceException serviceException)
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[] {serviceException.toString()} ,null));
		}
    }

    /**
     * Replaces an installed version of this action by running the install again.
     *
     * @param oldAction the installed version of this <code>ProductAction</code>
     * @param support information from the currently running installer wrapped in a
     *      <code>ProductActionSupport</code> object
     * @exception ProductException if there is an error during the replacement process
     */
    public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException
    {
    	// Replacing simply runs install again, so the compile command runs over the existing
    	// installation.
    	this.install(support);
    }


   	/**
   	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   	 * the caching expressions that call this need no try block.
   	 */
   	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
