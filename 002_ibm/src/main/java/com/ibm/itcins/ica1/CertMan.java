/*
 * Install action that runs the certificate generation script from the install location and fails
 * the install if the script exits non-zero. The run is skipped when the saveConfiguration wizard
 * value starts with Y in any case and save.conf exists in the temp directory. Progress is shown
 * through the operation state's status detail, which is cleared, with progress set to 99 percent,
 * only after a successful run. The class also reports a fixed time estimate and a fixed disk
 * requirement on the install location's partition.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;

import java.io.File;

/**
 * Runs the certificate generation command from the install location,
 * unless a saved configuration is kept and save.conf exists in the temp directory.
 */

public class CertMan extends ProductAction
{
    public void build(ProductBuilderSupport support)    { }

    public void install(ProductActionSupport support) throws ProductException
    {
        File save = new File(resolveString("$D(temp)") + File.separator + "save.conf");

        // Both conditions are needed to skip, and the value must be a non-null String: "yes" or
        // "Y" with save.conf present skips, while "No" or a missing save.conf lets generation run.
        if (((String)this.getServices().getValue("saveConfiguration")).toUpperCase().startsWith("Y"))
        {
            if (save.exists()) return;
        }

        String mess = ShowMessage.gi("ICA1").resolve("ICAInstall.certman", null, null);
        support.getOperationState().setStatusDetail(mess);

        // installation dir
        String cimDest = resolveString("$P(absoluteInstallLocation)");
        String cimDestQ = null;
        ICAInstConst icaInstConst = (ICAInstConst) Utilities.instantiate( ( CertMan.icaInstConstClass == null ? ( CertMan.icaInstConstClass = CertMan.classForName( "com.ibm.itcins.ica1.ICAInstConst" ) ) : CertMan.icaInstConstClass ).getName() );

        // The certificate generation command.
        String cmd[] = new String[1];

        // Buffer to fill for "system()".
        StringBuffer sBoutStd = new StringBuffer();
        StringBuffer sBoutErr = new StringBuffer();

        FileService sfs = null;
        LogService sls = null;

        // Text written into log.
        String text = null;


        try
        {
            text = ShowMessage.gi("ICA1").resolve("CertMan.BeginGenerate", null, null);
            logEvent(this, "msg1", text);


            ProcUtl procUtl = new ProcUtl();

            // The script path is the install location, a separator and the mkcertificateFile
            // constant; it goes through Utilities.quote before becoming the only command element.
            String cmdString = new String(cimDest + File.separator + icaInstConst.getString("mkcertificateFile"));

            cimDestQ = Utilities.quote(cmdString);
            cmd[0] = new String(cimDestQ);

            // Standard output and error are collected into the two buffers; only an exit code of
            // zero counts as success.
            int exitProc = procUtl.system(cmd, true, null, sBoutStd, sBoutErr);

            // exitProc == 0 if everything is ok, otherwise exitProc != 0
            if (exitProc != 0)
            {
                // Thrown inside the try so the catch below logs it and rethrows it as error 601;
                // it carries the exit code, the unquoted path, the quoted command and the
                // collected error text.
                throw new CmdException(exitProc, cmdString, new String[] {cmd[0]}, (sBoutErr == null ? null : sBoutErr.toString()));
            }

            text = ShowMessage.gi("ICA1").resolve("CertMan.EndGenerate", null, null);
            logEvent(this, "msg1", text);
       }
        catch(Exception ex)
        {
            ShowMessage.writeLogOutput(ex.toString());

            throw new ProductException(601, ex.toString());
        }

        // Reached only after a successful run; the early return for a kept configuration leaves
        // the status untouched.
        support.getOperationState().setStatusDetail("");
        support.getOperationState().setPercentComplete(99);
    }

    public int getEstimatedTimeToInstall()
    {
        // Fixed estimate, the same whether or not generation is skipped.
        return 175;
    }

    public RequiredBytesTable getRequiredBytes() throws ProductException
    {
        long fileSize = 0;

        try
        {
            RequiredBytesTable req = new RequiredBytesTable();
            FileService fileService =
                (FileService)getService( "fileService" );
            String[] partitions = fileService.getPartitionNames();

            // required space on the install location's partition
            fileSize = 7720800L;

            // Charges the fixed 7720800 bytes to whichever of the listed partitions contains the
            // install location; any service failure is wrapped in a ProductException.
            req.addBytes(fileService.getPartitionName(resolveString("$P(absoluteInstallLocation)"), partitions), fileSize);
            return req;
        }
        catch( Exception exception )
        {
            throw new ProductException( exception );
        }

    } // End public RequiredBytesTable getRequiredBytes() throws ProductException

    /**
     * Converts the checked lookup failure into NoClassDefFoundError.
     */
    static private Class classForName(String string) {
        try {
         return Class.forName(string);
        } catch(ClassNotFoundException classnotfoundexception) {
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Cached ICAInstConst class, loaded on the first install and shared by all instances.
     */
    static private Class icaInstConstClass;

} // End public class CertMan extends ProductAction
