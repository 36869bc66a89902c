/*
 * Writes the RM database names and host name into the same MDM properties file that the parent
 * updates, located through the same MDMIConst key, default path and DIRECTORDIR global. install
 * follows the parent's sequence of read, updateProperties, date-line refresh and write, using its
 * own five entries. build adds the parent class to the classes the builder registers.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;

/**
 *    Sets/replaces property entries per MDM RM  properties config/file.
 *                 
 */
public class MDMSetDMPropertiesForRM
extends MDMSetDMProperties{


    public MDMSetDMPropertiesForRM(){
	super();
    }


    /**
     * Registers the parent's classes and then the parent class itself; a failed lookup is thrown
     * as NoClassDefFoundError rather than logged.
     */
    public void build(ProductBuilderSupport bs) {
	super.build(bs);

	try{
	    Class cls = mdmSetDMPropertiesClass;
	    if(mdmSetDMPropertiesClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.mdm.MDMSetDMProperties"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		mdmSetDMPropertiesClass = cls;
	    }
	    bs.putClass(cls.getName());
	}catch(Exception e){
	    bs.logEvent(this, "err", e.toString());
	}
    }


    public void install(ProductActionSupport is)
    throws ProductException {
	try{
	    Class cls = mdmIConstClass;
	    if(mdmIConstClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.mdm.MDMIConst"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		mdmIConstClass = cls;
	    }
	    MDMIConst ic = (MDMIConst)Utilities.instantiate(cls.getName());
	    String profilePath = ic.getString("MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties");
	    profilePath = FileUtils.createFileName( ICAInstGlobals.getString("DIRECTORDIR"),
						    profilePath );
	    ICAProfileParserEnc parser = new ICAProfileParserEncDM();
	    is.getOperationState().setStatusDetail(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ FileUtils.getName(profilePath) }, null));
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ profilePath }, null));
	    String[] contents = parser.readAsciiFile(profilePath);
	    // The four database names come from dbName_ globals and are skipped when those globals are
	    // unset. The host is a literal taken from the inherited resolveHost, the resolved local
	    // host name.
	    String[] propertyNames={ "MDM.RM.ESSHWL.DBName"                 , 	
				     "MDM.RM.ELEMCAT.DBName"            , 	
				     "MDM.RM.REPMGR.DBName"      , 
				     "MDM.RM.SVCHWL.DBName"             , 	
				     "MDM.RM.HostName"             };
	    String[] propertyValues={"dbName_ESSHWL"               ,
                                     "dbName_ELEMCAT"       ,
                                     "dbName_REPMGR" ,
				     "dbName_SVCHWL"              ,
                                     "[[TEXT]]"+this.resolveHost()}; 
	    // No RM entry is encrypted or converted to a short path.
	    int[] clrEnc={0, 0, 0, 0, 0};
	    contents = updateProperties(parser,contents,propertyNames,propertyValues,clrEnc);
	    contents = parser.processPropertiesCommentedDateLine(contents);
	    parser.writeAsciiFile(profilePath, contents);
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.EndReplace", new String[]{ profilePath }, null));
	    is.getOperationState().setStatusDetail("");
	}catch(Exception te){
	    // Any Exception, including a failed read or write, surfaces as ProductException 601
	    // carrying the exception text.
	    throw new ProductException(601, te.toString());
	}
    }

    /**
     * These static caches hide the parent's fields of the same names, so this class keeps its own
     * lookups.
     */
    static Class mdmSetDMPropertiesClass = null;
    static Class mdmIConstClass = null;

}
