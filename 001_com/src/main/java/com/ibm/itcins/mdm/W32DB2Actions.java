/*
 * Detects and inspects a DB2 installation on Windows. It reads values under the DB2 product key
 * through the wizard's registry service and checks the recorded install directory on disk.
 * checkDb2Installation is the main gate: it compares the registry version, release and
 * modification with the requested ones, then calls checkBaseComponents and checkDb2Configuration,
 * and maps the first failing step to a numeric code. checkBaseComponents publishes whether the
 * server component is present through the shared ICAInstGlobals flag, so anyone reading that flag
 * depends on one of these two having run first. Each public method fetches its own registry
 * service and reports failures through ShowMessage, either as a fatal error or as a log line.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;

/**
 * Windows variant that answers every DB2 question from the registry, always with hive constant 4
 * and the expand flag set.
 */
public class W32DB2Actions extends DB2Actions {
    
    /**
     * Supplies the DB2.components list of expected component names that checkBaseComponents
     * compares with the registry.
     */
    private W32MDMIConst resBundle = new W32MDMIConst();
    /**
     * Read once from the shared installer globals when the object is built.
     */
    private String installerDir = ICAInstGlobals.getString("InstallerDirectory");

	public W32DB2Actions(){
//Constructor:  takes no action.
    }
  
//========================================================================
//
    public boolean isDB2Installed() {
//
//        This method will check for the existence of DB2.
//
//        Return true  - if DB2 Product is installed.
//               false - if the product is not installed.
//                        
//=======================================================================

        boolean installed = false;

          //******* Get handles to our IS Wizard services ********
        FileService sfs = null;
        // Both services are looked up before any registry or disk check; if the lookup fails, the
        // error goes to fatalError1 and the variables stay null.
        Win32RegistryService wrs = null;

        
        try {
          sfs = (FileService)wizardServices.getService("fileService");
          wrs = (Win32RegistryService)wizardServices.getService("win32RegistryService");
         }
        catch (ServiceException e) {
          ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
        }

//Check in the registry if the DB2 Product is installed

        String path  = null;
        String key = "SOFTWARE\\IBM\\DB2";                         //DB2 product key 
        String valueName = "DB2 Path Name";   //DB2 path name
        boolean expand = true;

        try {
            // A ServiceException here leaves path null, which the check below turns into false
            // rather than an error.
            path = wrs.getStringValue(4, key, valueName, expand);
                }
        catch(ServiceException e) {
            installed = false;
                }
            // The result is true only when the recorded path is non-empty and the file service
            // confirms it exists; a missing value, an empty value or a stale directory all give
            // false.
            if ((path != null) && (!path.equals(""))) {
          try {
            if (sfs.fileExists(path)) {
                installed = true;
              }
            else {
                installed = false;
              }
          }
          catch(ServiceException e) {
            ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
              }
            }
            else {
          installed = false;
            }
        
    
        return (installed);

      }

//    
//========================================================================
    public int checkDb2Installation(int version, int release, String fixpackLevel) {
//
//This method checks for the installed version of DB2.
//Check for each key values the one to be installed.
//
//Input
//version       version of the DB2 installed
//release       release of the DB2
//fixpackLevel  fixpackLevel
//
//Output: 
//0 - DB2 is correctly installed 
//1 - DB2 is not installed
//2 - old DB2 version - lower version than the one to be installed/lower release
//3 - error on path 
//4 - error on components 
//5 - error on configuration
//6 - product not installed or installation corrupted
//7 - others
// 
//========================================================================
        int installed = 1;
        
        boolean isDB2ServerInstalled = false;

        FileService sfs = null;
        Win32RegistryService wrs = null;

        try {
          wrs = (Win32RegistryService)wizardServices.getService("win32RegistryService");
         }
        catch (ServiceException e) {
          ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
        }

//convert fixpack level
        int modification = 0;
        // The fixpack text is split on spaces, so for input "FixPack 7" the word fails to parse
        // and 7 is taken.
        if ((fixpackLevel != null) && (fixpackLevel.trim().length()>0)){
          StringTokenizer token = new StringTokenizer(fixpackLevel.trim()," ");
          while (token.hasMoreElements()) {
            try {
              // Only the first token that parses as an integer is kept; text with no number leaves
              // modification at 0, which passes against any installed fix pack level.
              modification = Integer.parseInt((String) token.nextElement());
              break;
            }
            catch (NumberFormatException e){}
          }
        }


//declaration
        String regVersion = "0";
        String regRelease = "0";
        String regModification = "0";
        String regPath = "";
        String keyVers = null;
        String keyPath = null;
        String keyComponents = null;
        String[] keyComponentName = resBundle.getStringArray("DB2.components");

        keyVers= "SOFTWARE\\IBM\\DB2\\CurrentVersion";        //DB2 product key , current version
        keyPath= "SOFTWARE\\IBM\\DB2";                        //DB2 product key 
        keyComponents = "SOFTWARE\\IBM\\DB2\\Components";     //DB2 components
        String valueNameVer  = "Version";                     //DB2 version value name 
        String valueNameRel  = "Release";                     //DB2 release value name 
        String valueNameModif  = "Modification";              //DB2 fixPack level value name 
        String valueNamePath  = "DB2 Path Name";              //DB2 path name
        boolean expand = true;

        int k=0;
        int kk=keyComponentName.length;
        String[] sameComp = new String[kk];

       
        try {
          // A missing product key gives 1, but a product key without CurrentVersion is reported as
          // 7, the wrong-version code, not as absent.
          if(wrs.keyExists(4,keyPath)){
	            if(wrs.keyExists(4,keyVers)){
	              regVersion  = wrs.getStringValue(4,  keyVers, valueNameVer, expand);
	              regRelease  = wrs.getStringValue(4,  keyVers, valueNameRel, expand);
                regModification  = wrs.getStringValue(4,  keyVers, valueNameModif, expand);
	    
                // The major version must match exactly; any other number, higher or lower, gives
                // 7.
                if (version == Integer.parseInt(regVersion)) {
                  // Accepts a newer installed release, or the same release with an installed fix
                  // pack at least as high. Example: requested 8.1 with "FixPack 5" against
                  // registry 8/1/7 passes because 5 <= 7, while registry 8/1/3 or 8/0/9 returns 2.
                  if ((release < Integer.parseInt(regRelease)) ||
                       (release == Integer.parseInt(regRelease) && modification <= Integer.parseInt(regModification))){
	    
                      // Components are checked before the path, so a missing Components key gives
                      // 6 and an incomplete component list gives 4 without the directory being
                      // looked at.
                      if(wrs.keyExists(4,keyComponents)){   //if DB2 components key exists
		        			  
                     // Besides returning the result, this call refreshes the isDB2ServerInstalled
                     // global.
                     if(checkBaseComponents()){
                      regPath  = wrs.getStringValue(4,  keyPath, valueNamePath, expand);

                            try{
                               if(regPath == null || regPath.equals("")) {  //if no path is specified
                                installed=6;
                                    String text = ShowMessage.gi("MDMIns").resolve(
                                      "W32DirectorActions.noPath", new String[] {keyPath}, null);
                                ShowMessage.writeLogOutput(text);
                               }
                               else{
                                 // The directory test here uses java.io.File directly, not the
                                 // file service that isDB2Installed uses.
                                 if(!(new File(regPath)).exists()) {   // if the file does not exist
                                  installed=3;
                                      String text = ShowMessage.gi("MDMIns").resolve(
                                    "W32DirectorActions.errOnPath", new String[] {regPath, keyPath}, null);
                                  ShowMessage.writeLogOutput(text);
                                    }
                             else{
                              // The configuration check runs only after version, components and
                              // path have passed; its result alone chooses between 0 and 5.
                              if(checkDb2Configuration()){     
		              installed=0;
                              }
                              else     {  //error on configuration
                                installed=5;
                                String text = ShowMessage.gi("MDMIns").resolve(
                                "W32DB2Actions.errOnConfig", new String [] { regVersion, regRelease}, null);
                                ShowMessage.writeLogOutput(text);
                              }
                             }
                           }
                         }                 
                           catch(Exception ee)
                              {installed=3;                              //if the key regPath is not present
                                   // Any exception from the path or configuration steps is logged
                                   // and mapped to 3, the same code as a missing directory.
                                   String text = ShowMessage.gi("MDMIns").resolve(
                                     "W32DirectorActions.secExcPath", new String[] {keyPath, ee.toString()}, null);
                                   ShowMessage.writeLogOutput(text);
                              }
	              
                      }
                      else {               //error on components  
                        installed=4;
                                       
                      }
                    }
                    else  {              //error on components
		         installed=6;
                              String text = ShowMessage.gi("MDMIns").resolve(
                                "W32DB2Actions.noKeyRegComp", new String [] {keyComponents, regVersion, regRelease}, null);
                              ShowMessage.writeLogOutput(text);
                              
                         }	            
                  }
                  else{                   //error on release
                              installed=2;
                              String text = ShowMessage.gi("MDMIns").resolve(
                                "DB2Actions.lowerRelease", new String [] {regVersion, regRelease, (new StringBuffer("")).append(version).toString(), (new StringBuffer("")).append(release).toString()}, null);
                              ShowMessage.writeLogOutput(text);
                           }
                  
                 }
                 else {                    //error on version
                             installed=7;
                              String text = ShowMessage.gi("MDMIns").resolve(
                                "DB2Actions.wrongVers", new String [] {(new StringBuffer("")).append(version).toString(), (new StringBuffer("")).append(release).toString()}, null);
                             ShowMessage.writeLogOutput(text);
                          }
               }
	       else{                 //error on version
                         installed=7;
                              String text = ShowMessage.gi("MDMIns").resolve(
                                  "DB2Actions.wrongVers", new String [] {(new StringBuffer("")).append(version).toString(), (new StringBuffer("")).append(release).toString()}, null);
                              ShowMessage.writeLogOutput(text);
                    }
          }      
	  else{                   // not installed
	               installed=1;
                
	                  String text = ShowMessage.gi("MDMIns").resolve(
                  "W32DB2Actions.noKeyRegBase", new String [] {keyPath, (new StringBuffer("")).append(version).toString(), (new StringBuffer("")).append(release).toString()}, null);
               ShowMessage.writeLogOutput(text);
       }
               
         }
         catch(ServiceException e){
           // On a registry service failure the result keeps its last value; on every path that
           // reads the registry, no code has been set before the read, so it is still the initial
           // 1.
           ShowMessage.gi("SWIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
        }

      
      return(installed);
     }

//========================================================================
    public String getInstallationPath(int version){
//========================================================================

        String path= null;
        
        
      
        Win32RegistryService wrs = null;


        try {
          wrs = (Win32RegistryService)wizardServices.getService("win32RegistryService");
         }
        catch (ServiceException e) {
          ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
        }

    String regPath = "";
         String keyPath = null;
      
        keyPath= "SOFTWARE\\IBM\\DB2";                        //DB2 product key 
        String valueNamePath  = "DB2 Path Name";              //DB2 path name 
        boolean expand = true;

	try {
          // A directory is returned only when the product key exists, the value is non-empty and
          // the directory exists; every other outcome, including a registry failure, gives the
          // empty string rather than null.
          if(wrs.keyExists(4,keyPath)){
              regPath  = wrs.getStringValue(4,  keyPath, valueNamePath, expand);

                           File pathDir = null;
                            try{

                               if(regPath == null || regPath.equals("")) {  //if no path is specified
                                   path="";
                              	  }
                               else{
			       	     pathDir = new File(regPath);
                                   
                                   
                                     if(pathDir.exists())
		                         path=regPath;
                                     else{
                                          path="";
                                   }
                                       
                                }
		     }                 
                           catch(Exception ee)
                              {path="";
                               // Any exception while checking the directory is logged and treated
                               // like a missing path.
                               String text = ShowMessage.gi("MDMIns").resolve("W32DirectorActions.secExcPath", new String[] {keyPath, ee.toString()}, null);
                              ShowMessage.writeLogOutput(text);
                            }
	               }
         else{
            path="";
           }


       }
         catch(ServiceException e){
                path="";
                // A registry service failure is only logged here, not raised as fatal.
                String text = ShowMessage.gi("MDMIns").resolve("W32DirectorActions.noRegistryInf", new String[] {keyPath, e.toString()}, null);
                ShowMessage.writeLogOutput(text);
            }
   
        
	return(path);
}
 //========================================================================
    public String getLogsPath(int version){
//========================================================================
    return(getInstallationPath(version));
    }

   //========================================================================
    public boolean checkBaseComponents() {
//========================================================================

        boolean allBaseComp = false;
        
        
        // Starts false and is written to the global at the end whatever happens, so a missing key
        // or a registry failure clears an earlier true value.
        boolean isDB2ServerInstalled = false;


        Win32RegistryService wrs = null;


        try {
          wrs = (Win32RegistryService)wizardServices.getService("win32RegistryService");
         }
        catch (ServiceException e) {
          ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
        }

    String regPath = "";
     String keyVers = null;
    String keyPath = null;
        String keyComponents = null;
        String[] keyComponentName = resBundle.getStringArray("DB2.components");

        keyVers= "SOFTWARE\\IBM\\DB2\\CurrentVersion";        //DB2 product key , current version
        keyPath= "SOFTWARE\\IBM\\DB2";                        //DB2 product key 
        keyComponents = "SOFTWARE\\IBM\\DB2\\Components";     //DB2 components
        String valueNamePath  = "DB2 Path Name";              //DB2 path name 
        boolean expand = true;

        int k=0;
        int kk=keyComponentName.length;
        String[] sameComp = new String[kk];

	try {
          // Both keys must exist; otherwise nothing is logged, the method returns false and the
          // server flag is stored as false.
          if((wrs.keyExists(4,keyPath)) 
             && (wrs.keyExists(4,keyComponents))) {
	              // The value names under the Components key serve as the installed component
	              // identifiers.
	              String[] regComponents = wrs.getKeyValueNames(4,keyComponents) ;
                          
                          for(int ii=0; ii<keyComponentName.length; ii++){
                            for(int jj=0; jj<regComponents.length; jj++){

                              // This test sits inside the inner loop, so it runs only when the
                              // expected list is non-empty. In that case it flags the server
                              // component whether or not that name is in the expected list.
                              if(regComponents[jj].equals("BASE_DB2_SERVER")){
                                isDB2ServerInstalled = true;
                              }

                              // Value names within one registry key are unique, so each expected
                              // entry matches at most once and k never exceeds kk, the size of
                              // sameComp.
                              if(keyComponentName[ii].equals(regComponents[jj])) {
                                sameComp[k] = keyComponentName[ii];
				k++;}
                              } 
                          }
	           
                         // Trims sameComp to the k names actually found, so its length equals the
                         // match count.
                         String[] tmpCmd = sameComp;
	                 sameComp = new String[k];
	                 System.arraycopy(tmpCmd, 0, sameComp, 0, k);
	                 tmpCmd = null;
                    
                    // Every expected name must be present; extra registry components do not
                    // matter. Example: expecting two names with only one registered gives length
                    // 1, so the result is false.
                    if (sameComp.length == keyComponentName.length){
                         allBaseComp = true;    //It is necessary therefore keys and registryvalues has to be equal
                       }
                     else{

                              // The message names the first two expected components and the number
                              // found, so it reads two entries from the resource list.
                              String text = ShowMessage.gi("MDMIns").resolve(
                                "DB2Actions.errOnComp", new String[] {keyComponentName[0], keyComponentName[1], (new StringBuffer("")).append(sameComp.length).toString()}, null);
                                ShowMessage.writeLogOutput(text);
                        }
         }

       } catch(ServiceException e){
        String text = ShowMessage.gi("MDMIns").resolve(
          "W32DirectorActions.noRegistryInf", new String[] {keyPath, e.toString()}, null);
        ShowMessage.writeLogOutput(text);
        }

	// Published for later steps that need to know whether the server component, not just a client,
	// is installed.
	ICAInstGlobals.setBoolean("isDB2ServerInstalled",isDB2ServerInstalled);
    return(allBaseComp);
}

//========================================================================
  public String getDb2CompleteVersion(int versionDB2){
//========================================================================
  String db2Version = "";


  Win32RegistryService wrs = null;


  try {
    wrs = (Win32RegistryService)wizardServices.getService("win32RegistryService");
  }
  catch (ServiceException e) {
    ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.appErr", e.toString());
  }

  String regVersion = "0";
  String regRelease = "0";
  String regModif = "0";
  String keyVers = null;
  String keyPath = null;

  keyVers= "SOFTWARE\\IBM\\DB2\\CurrentVersion";        //DB2 product key , current version
  keyPath= "SOFTWARE\\IBM\\DB2";                        //DB2 product key 
  
  String valueNameVer  = "Version";                     //DB2 version value name 
  String valueNameRel  = "Release";                     //DB2 release value name 
  String valueNameModif  = "Modification";              //DB2 fixPack level value name 
  boolean expand = true;

  try {
    //Check if the DB2 product key is present 
    //Check if the DB2 version key is present 

    if(wrs.keyExists(4,keyPath) && wrs.keyExists(4,keyVers)){
      regVersion  = wrs.getStringValue(4,  keyVers, valueNameVer, expand);    //Get the DB2 version number from the registry  
      regRelease  = wrs.getStringValue(4,  keyVers, valueNameRel, expand);    //Get the DB2 release number from the registry  
      regModif  = wrs.getStringValue(4,  keyVers, valueNameModif, expand);    //Get the DB2 modification number from the registry  
      
      int modifLevel = 0;

      try{
        // A non-numeric modification value is treated as 0, so no fix pack suffix is added.
        modifLevel = Integer.parseInt(regModif);
      }
      catch (NumberFormatException e){}

      // Example: registry values 8, 1 and 7 give "8.1 FixPack 7", while a modification of 0 gives
      // "8.1".
      if (modifLevel != 0){                          //if exists a fix pack
        db2Version = regVersion+"."+regRelease+" FixPack "+modifLevel;
      } 
      else {
        db2Version = regVersion+"."+regRelease;
      }
    }

  } catch(ServiceException e)
  {String text = ShowMessage.gi("MDMIns").resolve(
           "W32DirectorActions.noRegistryInf", new String[]{keyVers, e.toString()}, null);
          ShowMessage.writeLogOutput(text);
}
  return(db2Version);

}


	
   /**
    * Builds the DB2 command lines for the named database from wizard values: the DB2 user,
    * password and destination path. The commands attach, create the database on the destination,
    * raise three configuration parameters, connect, resize the default buffer pool, then detach
    * and terminate.
    */
   private int createDBCmd(String databaseName){

		    
       // Twenty slots leave room for more commands; n counts the slots filled.
       String[] txt = new String[20];
       int n=0;

       String dirName = (String)wizardServices.getValue("SWInsLogPath");
       // Script name under the installer log directory.
       String myFile = dirName + "\\createNewDb.scr";
       String db2User = (String)wizardServices.getValue("SWInsDB2User");
       String db2Password = (String)wizardServices.getValue("SWInsDB2Password");
       String drive = (String)wizardServices.getValue("SWInsDatabaseDestPath");

       txt[n++] = "attach to db2 user " + db2User + " using " + db2Password + ";";
       txt[n++] = "create database " + databaseName + " on " + drive + ";";
       txt[n++] = "update database configuration for " + databaseName + " using APPLHEAPSZ 512;";
       txt[n++] = "update database configuration for " + databaseName + " using LOGFILSIZ 1500;";
       txt[n++] = "update database configuration for " + databaseName + " using LOGSECOND 50;";
       txt[n++] = "connect to " + databaseName + " user " + db2User + " using " + db2Password + ";";
       txt[n++] = "alter bufferpool IBMDEFAULTBP SIZE 20000;";
       txt[n++] = "detach;";  
       txt[n++] = "terminate;";

       // Copies only the n filled entries, so txt1 has no trailing null slots.
       String[] txt1 = new String[n];
       System.arraycopy(txt, 0, txt1, 0, n);
       txt = null;

       // Returns 0 on every call.
       return(0);
   }

  

 /**
  * Locates the services file under the WINNT system folder on the system drive. It counts carriage
  * returns and line feeds in the file, and acts only when the first outnumber the second.
  */
 private void analyzeServicesFile()     //rewrites the services file if it has more \r than \n
   {
    Utl utl = Utl.instantiate(this);
    String systemDrive = utl.getSystemDrive();
    String fileName = systemDrive + "\\WINNT\\system32\\drivers\\etc\\services";

    try
     {
      File f = new File(fileName);
      // A missing file is skipped without any message.
      if (f.exists() == true)
       {
        FileInputStream byteIn = new FileInputStream(f);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        FileUtils.copy(byteIn, byteOut);
        // Decoded with the platform default charset, which is enough for counting the two control
        // characters.
        String text = new String(byteOut.toByteArray());
        int count1 = 0;
        int count2 = 0;

        int p = 0;
        // Each pass finds the next carriage return from p and moves p past it; i only mirrors p so
        // the loop stops at the end of the text, and a result of -1 stops it sooner. For
        // "a\r\nb\r" this counts 2, and the next loop counts 1 line feed.
        for (int i=0; i<text.length(); )
         {
          p = text.indexOf("\r",p);
          if (p==-1) break;
          ++p;
          i=p;
          ++count1;
         }
        p = 0;
        for (int j=0; j<text.length(); )
         {
          p = text.indexOf("\n",p);
          if (p==-1) break;
          ++p;
          j=p;
          ++count2;
         }        
        byteIn.close();
        byteOut.close();

        // Equal counts, as in ordinary CRLF text, leave the file untouched; the example above
        // would be rewritten.
        if (count1 > count2)
         {
          FileService sfs = null;
          sfs = (FileService)wizardServices.getService("fileService");

          // The backup is taken before the file is overwritten, so the original contents survive
          // if the rewrite fails.
          BackupFile.makeABackup (fileName, null, 0);
          // Reads the file back as lines and recreates it from them, so the file service writes
          // the line endings.
          String rec[] = sfs.readAsciiFile(fileName);
          sfs.createAsciiFile(fileName, rec);
         }
       }
     }
    catch (Exception e)
     {
      // Any failure, including the service lookup, backup, read or write, is shown through
      // dispError1 with the file name instead of the fatal path used elsewhere.
      ShowMessage.gi("SWIns").dispError1(this, null, "SWInstall.ErrorOnUpdate", fileName);
     }
   }
	  
}
