/*
 * Rewrites the MDM command-line client's properties file with the user name, encrypted password,
 * server host and port, reusing the parent's property-updating logic. install builds the path from
 * the CLIDIR global and the cliPropFile constant, then reads the file, applies updateProperties,
 * refreshes the commented date line and writes it back. resolveHost and resolvePort change their
 * answers only when the client-only condition holds, and replace reruns install just in that case.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;

/**
 *    Sets/replaces property entries per MDM CLI's properties config/file.
 *                 
 */
public class MDMSetCliProperties
extends MDMSetDMProperties{


    public MDMSetCliProperties(){
	super();
    }


    /**
     * Registers the parent's classes first and then the parent class itself, so everything this
     * action calls is put into the build.
     */
    public void build(ProductBuilderSupport bs) {
	super.build(bs);

	try{
	    // The Class is looked up once and cached in the static field; a failed lookup becomes
	    // NoClassDefFoundError, an Error that the catch of Exception below does not intercept.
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
	    String profilePath = FileUtils.createFileName( ICAInstGlobals.getString("CLIDIR"),
							   ic.getString("cliPropFile") );
	    ICAProfileParserEnc parser = new ICAProfileParserEncDM();
	    is.getOperationState().setStatusDetail(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ FileUtils.getName(profilePath) }, null));
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ profilePath }, null));
	    String[] contents = parser.readAsciiFile(profilePath);
	    // Entries pair by index with propertyValues and clrEnc: plain values name installer
	    // globals, [[TEXT]] values are literal, and only the password (flag 1) is encrypted before
	    // writing.
	    String[] propertyNames={ "username"                 , 	
		         	     "password"                 , 
			  	     "server"                   , 
				     "port"                     };
	    String[] propertyValues={"MDMSuperUserId"       ,
				     "MDMSuperUserPassword" ,
				     "[[TEXT]]"+resolveHost(),
				     "[[TEXT]]"+resolvePort()                                      
				     };
	    int[] clrEnc={0, 1, 0, 0};
	    contents = updateProperties(parser,contents,propertyNames,propertyValues,clrEnc);
	    contents = parser.processPropertiesCommentedDateLine(contents);
	    parser.writeAsciiFile(profilePath, contents);
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.EndReplace", new String[]{ profilePath }, null));
	    is.getOperationState().setStatusDetail("");
	}catch(Exception te){
	    throw new ProductException(601, te.toString());
	}
    }


    protected String resolveHost(){
	String rez = null;
	// For a client-only install the host comes from the HostName global, defaulting to localhost,
	// instead of the parent's local-host lookup.
	if((new MustInstallOnlyClientCondition()).evaluateTrueCondition()){
	    rez = Utilities.resolveHost(ICAInstGlobals.getString("HostName", "localhost"));
	}else{
	    rez = super.resolveHost();
	}
	return rez;
    }
    protected String resolvePort(){
	String rez = null;
	if((new MustInstallOnlyClientCondition()).evaluateTrueCondition()){
	    boolean ssl = this.useSSL();
	    // useSSL is true in the parent, so unless it is overridden the HostPort global defaults to
	    // 9443.
	    rez = ICAInstGlobals.getString("HostPort", (ssl?"9443":"9080"));
	}else{
	    rez = super.resolvePort();
	}
	return rez;
    }


    public void replace(ProductAction previousAction, ProductActionSupport is)
    throws ProductException {
        // When the client-only condition is false the existing file is left untouched; otherwise
        // install runs again against the current globals.
        if (!(new MustInstallOnlyClientCondition()).evaluateTrueCondition())
            return;

        install(is);
    }


    static Class mdmSetDMPropertiesClass = null;
    static Class mdmIConstClass = null;

}
