/*
 * Custom install action that rewrites one server batch file under the chosen install location. At
 * build time it registers the helper classes and the file and log services the action needs. At
 * install time, and again on replace, it builds the file's absolute path from the install location
 * and the first entry of the batArrayServer constant. It passes that path to
 * Utilities.replaceBatFiles and logs begin and end messages. Class objects are looked up by name
 * once and cached in static fields shared by both phases.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;

import java.io.IOException;

/**
 * This class is used to customize bat files.
 */

public class BatReplace extends ProductAction
{
    public void build(ProductBuilderSupport support)
    {
        try
        {
            // Each line loads its class by name only the first time, caches it in the matching
            // static field and registers its name with the build support; a missing class ends the
            // build with NoClassDefFoundError, which the IOException handler does not catch.
            support.putClass( ( BatReplace.utilitiesClass == null ? ( BatReplace.utilitiesClass = BatReplace.classForName( "com.ibm.itcins.ica1.utils.Utilities" ) ) : BatReplace.utilitiesClass ).getName() );
            support.putClass( ( BatReplace.icaInstConstClass == null ? ( BatReplace.icaInstConstClass = BatReplace.classForName( "com.ibm.itcins.ica1.ICAInstConst" ) ) : BatReplace.icaInstConstClass ).getName() );
            support.putClass( ( BatReplace.w32IcaInstConstClass == null ? ( BatReplace.w32IcaInstConstClass = BatReplace.classForName( "com.ibm.itcins.ica1.W32ICAInstConst" ) ) : BatReplace.w32IcaInstConstClass ).getName() );
            support.putClass( ( BatReplace.constResourceBundleClass == null ? ( BatReplace.constResourceBundleClass = BatReplace.classForName( "com.ibm.itcins.ica1.utils.ConstResourceBundle" ) ) : BatReplace.constResourceBundleClass ).getName() );
            support.putClass( ( BatReplace.showMessageClass == null ? ( BatReplace.showMessageClass = BatReplace.classForName( "com.ibm.itcins.ica1.utils.ShowMessage" ) ) : BatReplace.showMessageClass ).getName() );

            // These service names must match the ones install looks up with getService.
            support.putRequiredService("fileService");
            support.putRequiredService("logService");
        }
        catch (IOException ex)
        {
            // An IOException from registration is only logged, so the build continues without the
            // remaining registrations.
            support.logEvent(this, "err", ex);
        }
    } // end public void build(ProductBuilderSupport support)

    public void install(ProductActionSupport support) throws ProductException
    {
        // The constants object is created from the cached class name; this and the getObject cast
        // below run outside the try, so a failure here propagates as is instead of becoming error
        // 601.
        ICAInstConst icaInstConst = (ICAInstConst) (Utilities.instantiate( ( BatReplace.icaInstConstClass == null ? ( BatReplace.icaInstConstClass = BatReplace.classForName( "com.ibm.itcins.ica1.ICAInstConst" ) ) : BatReplace.icaInstConstClass ).getName() ));
        String cimDest = null;
        String filePrefix = Utilities.getPrefix();
        FileService sfs = null;
        LogService sls = null;
        String batArrayServer[] = (String[]) icaInstConst.getObject("batArrayServer");
        cimDest = resolveString("$P(absoluteInstallLocation)");
        String logFilePath = icaInstConst.getString("logFile");
        String serverBatName = null;
        String serverBatNameAbs = null;
        String dirSeparator = null;
        String message = null;

        try
        {
            sfs = (FileService) (getServices().getService("fileService"));
            dirSeparator = sfs.getSeparator();

            message = ShowMessage.gi("ICA1").resolve(
                                                      "BatReplace.BeginReplace",
                                                      null,
                                                      null);
            ShowMessage.writeLogOutput(message);

            // Only the first element is used; an empty array throws inside the try and so becomes
            // error 601.
            serverBatName = batArrayServer[0];

            // Avoids a doubled separator: with cimDest "C:\ICA\" and name "x.bat" the result is
            // "C:\ICA\x.bat", and with "C:\ICA" the separator is inserted to give the same path.
            if (cimDest.endsWith("" + dirSeparator))
            {
                serverBatNameAbs = new  String(cimDest + serverBatName);
            }
            else
            {
                serverBatNameAbs = new  String(cimDest +  dirSeparator + serverBatName);
            }

            Utilities.replaceBatFiles(serverBatNameAbs, this);

            message = ShowMessage.gi("ICA1").resolve(
                                                      "BatReplace.EndReplace",
                                                      new String[] { serverBatName },
                                                      null);
            ShowMessage.writeLogOutput(message);
        }
        catch(Exception ex)
        {
            ShowMessage.writeLogOutput(ex.toString());

            // Every failure in the try, including errors from replaceBatFiles, is logged first and
            // then reported to the installer as a ProductException with code 601 and the original
            // text.
            throw new ProductException(
                                        601,
                                        ex.toString());
        }
    } // end public void install(ProductActionSupport support)

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException
    {
        // On upgrade the old action is ignored and install simply runs again, so the batch file is
        // rewritten.
        install(support);
    } // end public void replace(ProductAction oldAction, ProductActionSupport support)

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which callers need not
     * declare.
     */
    static private Class classForName(String string)
    {
        try
        {
            return Class.forName( string );
        }
        catch( ClassNotFoundException classnotfoundexception )
        {
            throw new NoClassDefFoundError( classnotfoundexception.getMessage() );
        }
    }

    /**
     * Lazily filled caches shared by every instance; null means the class has not been loaded yet.
     */
    static private Class utilitiesClass;
    static private Class icaInstConstClass;
    static private Class w32IcaInstConstClass;
    static private Class constResourceBundleClass;
    static private Class showMessageClass;

} // end public class BatReplace extends ProductAction
