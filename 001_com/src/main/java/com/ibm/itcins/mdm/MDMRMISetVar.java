/*
 * Fills installer globals for Replication Manager after the parent step runs. It first derives the
 * properties, SSL and client directories from WASROOT and DIRECTORDIR, overwriting any earlier
 * values. Then, for each database listed in the constants, it seeds the user, password, name,
 * path, choice flags and status values. Each per-database global is written only when it is still
 * unset, so values that already exist are kept.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;

/**
* Sets the RM specific global variables and the default DB settings.
*/
public class MDMRMISetVar extends MDMISetVar {

    /**
     * Cached once per class load; a missing class becomes NoClassDefFoundError.
     */
    static Class mdmiConstClass = null;

    public void execute( WizardBeanEvent evt ){
        // The parent runs first, so any per-database globals it sets are kept by the null checks
        // below.
        super.execute(evt);

        if( mdmiConstClass == null ){
          try{ mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst"); }
          catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
        }
        // The class is requested under the name MDMIConst but the result is cast to MDMRMIConst.
        // This works only when Utilities.instantiate returns an MDMRMIConst; otherwise
        // ClassCastException is thrown.
        MDMRMIConst mi = (MDMRMIConst)Utilities.instantiate(mdmiConstClass.getName());

        /* set RMPROPDIR */
        ICAInstGlobals.setString( "RMPROPDIR", FileUtils.createFileName(
            ICAInstGlobals.getString("WASROOT", "XXXX"),
            mi.getString("wasPropertiesSubDir","properties")));
        /* set RMSSLDIR */
        ICAInstGlobals.setString( "RMSSLDIR", FileUtils.createFileName(
            ICAInstGlobals.getString("WASROOT", "XXXX"),
            mi.getString("wasEtcSubDir","etc")));
        // If WASROOT or DIRECTORDIR is unset, the literal XXXX becomes the base path. RMPROPDIR
        // and RMCLIENT are the names used in the targetDirVar and locked-file entries of
        // MDMRMIConst.
        ICAInstGlobals.setString( "RMCLIENT", FileUtils.createFileName(
            ICAInstGlobals.getString("DIRECTORDIR", "XXXX"),
            "classes/mdm/lib"));


       /* set the default names and passwords of DBs */
       String[] DbSuffixes = mi.getStringArray("DbSuffixes", new String[]{});
       String[] DB2Users = mi.getStringArray("DB2Users", new String[]{});
       String[] DB2Passwords = mi.getStringArray("DB2Passwords", new String[]{});
       String[] dbNames = mi.getStringArray("dbNames", new String[]{});
       // The int and boolean arrays come back through getObject and are cast, so a table value of
       // another array type throws ClassCastException.
       int[] DbChoices = (int[])mi.getObject("DbChoices", new int[]{});
        boolean[] DbCreateTablesChoices = (boolean[])mi.getObject("DbCreateTablesChoices", new boolean[]{});
        boolean[] DbDropTablesChoices = (boolean[])mi.getObject("DbDropTablesChoices", new boolean[]{});

        // The loop bound comes from dbNames alone, so every other array needs at least that many
        // entries or an ArrayIndexOutOfBoundsException follows. If dbNames is absent, the empty
        // fallback makes the loop do nothing. With four entries, i = 0 uses suffix _ESSHWL and
        // builds keys such as DB2User_ESSHWL and dbName_ESSHWL.
        int len = dbNames.length;
        for( int i=0; i < len; i++ ){
            if( ICAInstGlobals.getString("DB2User" + DbSuffixes[i], null) == null )
                ICAInstGlobals.setString("DB2User" + DbSuffixes[i], DB2Users[i]);
            // Keys like DB2Pass_REPMGR match the values that MDMRMIConst lists in
            // prodActionPropertiesValuesToBeSet.
            if( ICAInstGlobals.getString("DB2Pass" + DbSuffixes[i], null) == null )
                ICAInstGlobals.setString("DB2Pass" + DbSuffixes[i], DB2Passwords[i]);
            // initialDbName is written only together with a freshly seeded dbName. When dbName
            // already exists, initialDbName is left untouched.
            if( ICAInstGlobals.getString("dbName" + DbSuffixes[i], null) == null ){
                ICAInstGlobals.setString("dbName" + DbSuffixes[i], dbNames[i]);
                ICAInstGlobals.setString("initialDbName" + DbSuffixes[i], dbNames[i]);
            }
            // The default path is whatever getSystemDrive returns.
            if( ICAInstGlobals.getString("dbPath" + DbSuffixes[i], null) == null )
                ICAInstGlobals.setString("dbPath" + DbSuffixes[i], Utl.instantiate().getSystemDrive());

            // getValue is used instead of getString because these globals hold int or boolean
            // values; null means unset.
            Object obj = ICAInstGlobals.getValue("DBChoice" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setInt("DBChoice" + DbSuffixes[i], DbChoices[i]);
            obj = ICAInstGlobals.getValue("DBCreateTablesChoice" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setBoolean("DBCreateTablesChoice" + DbSuffixes[i], DbCreateTablesChoices[i]);
            obj = ICAInstGlobals.getValue("DBDropTablesChoice" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setBoolean("DBDropTablesChoice" + DbSuffixes[i], DbDropTablesChoices[i]);
            obj = ICAInstGlobals.getValue("DBCreateStatus" + DbSuffixes[i], null);
            // Each of the four status globals starts at 3 when unset.
            if( obj == null )
                ICAInstGlobals.setInt("DBCreateStatus" + DbSuffixes[i], 3);
            obj = ICAInstGlobals.getValue("DBSelectStatus" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setInt("DBSelectStatus" + DbSuffixes[i], 3);
            obj = ICAInstGlobals.getValue("DBCreateObjectsStatus" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setInt("DBCreateObjectsStatus" + DbSuffixes[i], 3);
            obj = ICAInstGlobals.getValue("DBDropObjectsStatus" + DbSuffixes[i], null);
            if( obj == null )
                ICAInstGlobals.setInt("DBDropObjectsStatus" + DbSuffixes[i], 3);


        } /* endfor */

    }

}
