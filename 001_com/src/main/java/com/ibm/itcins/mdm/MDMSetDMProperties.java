/*
 * Updates entries in the MDM properties file under the Director directory and holds the rewrite
 * logic that subclasses reuse for other files. install resolves the path, reads the lines through
 * ICAProfileParserEncDM, and passes parallel name, value-spec and flag arrays to updateProperties.
 * It then refreshes the commented date line and writes the lines back, reporting progress in the
 * status detail and the log. resolveHost, resolvePort, resolveProtocol and useSSL supply derived
 * values that subclasses may override, and enc encrypts flagged values.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAW32ServiceUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.schryption.Schryption;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;

import java.io.File;

/**
 *    Sets/replaces property entries per MDM properties config/file.
 *                 
 */
public class MDMSetDMProperties
extends ProductAction{


    public MDMSetDMProperties(){
	super();
    }


    /**
     * Registers the parser and utility classes and the com.ibm.schryption package with the
     * builder; an Exception is only logged as an err event, while a failed class lookup escapes as
     * NoClassDefFoundError.
     */
    public void build(ProductBuilderSupport bs) {
	try{
	    Class cls = icaProfileParserEncDMClass;
	    if(icaProfileParserEncDMClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.mdm.ICAProfileParserEncDM"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		icaProfileParserEncDMClass = cls;
	    }
	    bs.putClass(cls.getName());
	    cls = icaProfileParserEncClass;
	    if(icaProfileParserEncClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.mdm.ICAProfileParserEnc"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		icaProfileParserEncClass = cls;
	    }
	    bs.putClass(cls.getName());
	    cls = icaProfileParserClass;
	    if(icaProfileParserClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.ica1.utils.ICAProfileParser"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		icaProfileParserClass = cls;
	    }
	    bs.putClass(cls.getName());
	    cls = icaStringUtilsClass;
	    if(icaStringUtilsClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.ica1.utils.ICAStringUtils"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		icaStringUtilsClass = cls;
	    }
	    bs.putClass(cls.getName());
	    cls = utilitiesClass;
	    if(utilitiesClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.ica1.utils.Utilities"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		utilitiesClass = cls;
	    }
	    bs.putClass(cls.getName());
	    cls = icaW32ServiceUtilsClass;
	    if(icaW32ServiceUtilsClass == null) { 
		try { cls = Class.forName("com.ibm.itcins.ica1.utils.ICAW32ServiceUtils"); } catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		icaW32ServiceUtilsClass = cls;
	    }
	    bs.putClass(cls.getName());
	    bs.putPackage("com.ibm.schryption");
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
	    // The relative path comes from MDMIConst with a fixed default and is joined to the
	    // DIRECTORDIR global.
	    String profilePath = ic.getString("MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties");
	    profilePath = FileUtils.createFileName( ICAInstGlobals.getString("DIRECTORDIR"),
						    profilePath );
	    ICAProfileParserEnc parser = new ICAProfileParserEncDM();
	    // The status line shows only the file name, while the log receives the full path.
	    is.getOperationState().setStatusDetail(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ FileUtils.getName(profilePath) }, null));
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.BeginReplace", new String[]{ profilePath }, null));
	    String[] contents = parser.readAsciiFile(profilePath);
	    String[] propertyNames={ "MDM.DBName"                 , 	
				     "MDM.SuperUserID"            , 	
				     "MDM.SuperUserPassword"      , 
				     "MDM.DBUserName"             , 	
				     "MDM.DBUserPassword"         , 	
				     "MDM.WASInstallDir"          , 	
				     "MDM.DB2InstallDir"          , 	
				     "MDM.DirectorInstallDir"     , 	
				     "MDM.DBHostName"             , 
				     "MDM.DM.SOAPAccessPoint"     , 
				     "MDM.RMIPort"                , 
				     "MDM.HTTPSPort"              , 
				     "MDM.HTTPPort"               , 
				     "MDM.JMSServerQueued"        , 
				     "MDM.JMSServerDirect"        ,
				     "MDM.DB2LogsDir"            };
	    String[] propertyValues={"dbName"               ,
                                     "MDMSuperUserId"       ,
                                     "MDMSuperUserPassword" ,
				     "DB2User"              ,
				     "DB2Pass"              ,
				     "WASROOT"              ,
				     "DB2ROOT"              ,
				     "DIRECTORDIR"          ,
				     "DBHostName"           ,
				     "[[TEXT]]"+this.resolveProtocol()+"://"+
				     this.resolveHost()+":"+
				     this.resolvePort()+"/DMCoserverSoap"+"/servlet/rpcrouter", 
				     this.generateEntryForWASPort("BootstrapPort")              ,
				     this.generateEntryForWASPort("HttpsTransportPort")         ,
				     this.generateEntryForWASPort("HttpTransportPort")          ,				     
				     this.generateEntryForWASPort("JmsServerQueuedAddrPort")    ,
				     this.generateEntryForWASPort("JmsServerDirectAddrPort")    ,
				     "DB2LogsDir"             };
	    // Flag 1 marks the two passwords for encryption; all other values are written as given.
	    int[] clrEnc={0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	    contents = updateProperties(parser,contents,propertyNames,propertyValues,clrEnc);
	    contents = parser.processPropertiesCommentedDateLine(contents);
	    parser.writeAsciiFile(profilePath, contents);
	    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("BatReplace.EndReplace", new String[]{ profilePath }, null));
	    is.getOperationState().setStatusDetail("");
	}catch(Exception te){
	    throw new ProductException(601, te.toString());
	}
    }


    /**
     * Walks the three parallel arrays, which must be at least as long as propertyNames, and
     * returns the updated line array. Entries whose name or value spec is null or blank are
     * skipped.
     */
    protected String[] updateProperties(ICAProfileParserEnc parser, 
					String[] contents,
					String[] propertyNames,
					String[] parameterNames,
					int[] clrEnc){
	for(int i=0; i<propertyNames.length; i++){
	    String pn = propertyNames[i];
	    String pv = null;
	    String v = parameterNames[i];
	    boolean b = false;
	    int clr = clrEnc[i];
	    // a negative flag requests the Windows short path form of the value
	    if(clr<0){ clr = 0; b = true; };
	    if((pn != null) && (pn.trim().length() != 0) &&
	       (v != null) && (v.trim().length() != 0)){
		// [[IFEXISTED]] limits the update to properties already present in the file; the rest of
		// the spec is then handled as usual.
		if(v.startsWith("[[IFEXISTED]]")){
		    if(parser.getProfileStringGeneral(contents,null,pn,null)==null) continue;
		    v = v.substring("[[IFEXISTED]]".length());
		}
		if(v.startsWith("[[DELETE]]")){
		    // [[DELETE]] removes the entry by setting a null value, while a spec of exactly
		    // [[NULL]] does nothing.
		    contents = parser.setProfileStringGeneral(0, contents, null, pn, null);
		}else if(!v.equals("[[NULL]]")){
		    if(v.startsWith("[[TEXT]]")){
			pv = v.substring("[[TEXT]]".length());
			if(pv.trim().equals("[[NULL]]")){
			    continue;
			}
		    }else if(v.startsWith("[[RESOLVE]]")){
			try{ 
			    pv =  resolveStringWithValidation(v.substring("[[RESOLVE]]".length()));
			} catch (StringResolverException sre) {
			    continue;
			}
		    }else{
			// A plain spec names an installer global; if that global is missing or empty, the
			// property stays unchanged.
			pv = ICAInstGlobals.getString(v, null);
			if((pv == null) || (pv.length() == 0)) continue;
		    }
		    // Only absolute paths on Windows with a negative flag are converted; if the short-path
		    // lookup throws, the slash-normalised path is kept.
		    if(b && ICAStringUtils.isWindows()){
			File f = new File(pv);
			if(f.isAbsolute()){
			    pv = ICAStringUtils.goodSlashes(pv);
			    try{ 
				pv = ICAW32ServiceUtils.getShortPath(pv);
			    }catch(Exception ea){
			    }
			}
		    }
		    // A successful encryption resets the flag to 0 so the encrypted text is stored as is.
		    // When enc returns null, the positive flag reaches the parser unchanged. Example:
		    // global value abc with flag 1 is stored as enc(abc) with flag 0.
		    if(clr>0){
			String epv = this.enc(pv);
			if(epv!=null){
			    pv = epv;
			    clr = 0;
			}
		    }
		    contents = parser.setProfileStringGeneral(clr, contents, null, pn, pv);
		}
	    }
	}
	return contents;
    }

   
    /**
     * Always true here, so resolveProtocol gives https and resolvePort prefers the HTTPS transport
     * port.
     */
    protected boolean useSSL(){
	boolean rez = true;
	return rez;
    }
    protected String resolveProtocol(){
	String rez = "https";
	if(!this.useSSL()) rez = "http";
	return rez;
    }
    protected String resolveHost(){
	String rez = Utilities.resolveHost("localhost");
	return rez;
    }
    /**
     * Starts from 9443, or 9080 without SSL, and replaces it with the WAS transport port when that
     * port parses to a positive number. For example, HttpsTransportPort 9444 yields 9444, while a
     * missing or unparsable value keeps 9443.
     */
    protected String resolvePort(){
	String rez = null;
	boolean ssl = this.useSSL();
	int defPort = 9080;
	if(ssl) defPort = 9443;
	int port = 0;
	try{
	    String s = GetWASPorts.findWasPorts().getProperty(ssl?"HttpsTransportPort":"HttpTransportPort");
	    port = Integer.parseInt(s);
	}catch(Exception e){
	}
	if(port > 0) defPort = port;
	rez = Integer.toString(defPort);
	return rez;
    }
    /**
     * Returns [[TEXT]] followed by the named WAS port, for example [[TEXT]]9810, or null when the
     * port is missing, not a number or not positive.
     */
    protected String generateEntryForWASPort(String portName){
	String rez = null;
	try{
	    if(portName != null){
		String s = GetWASPorts.findWasPorts().getProperty(portName);
		int port = Integer.parseInt(s);
		if(port > 0){
		    rez = Integer.toString(port);
		}
	    }
	}catch(Exception e){
	}
	if(rez != null){
	    rez = "[[TEXT]]"+rez;
	}
	return rez;
    }


    /**
     * Returns the encrypted form of s, or null if building the Schryption object or encrypting
     * throws.
     */
    protected String enc(String s){
	String rez = null;
	try{
	    byte[] t = "ENCRYPTION_KEY_PLACEHOLDER".getBytes();
	    String aks = new String(t);
	    Schryption ssc = new Schryption(aks);
	    rez = ssc.enschrypt(s);
	}catch(Exception e){
	}
	return rez;
    }


    /**
     * Lazily filled caches of Class objects used by build and install, so each name is looked up
     * at most once per field.
     */
    static Class icaProfileParserEncDMClass = null;
    static Class icaProfileParserEncClass = null;
    static Class icaProfileParserClass = null;
    static Class icaStringUtilsClass = null;
    static Class utilitiesClass = null;
    static Class icaW32ServiceUtilsClass = null;
    static Class mdmIConstClass = null;

}
