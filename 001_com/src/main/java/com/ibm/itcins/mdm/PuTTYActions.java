/*
 * Finds where PuTTY is installed by reading the Windows registry's uninstall entries, and reads
 * and checks a PuTTY private key (PPK) file. The constructor loads the MDMIConst bundle, and every
 * registry key and value name used by checkPuttyUninstallRegKey comes from it, so an instance must
 * be built before any lookup. checkPuttyInstallation simply delegates to that registry check.
 * readPuttyPPKFile loads the whole file as bytes and splits it into lines. It takes the SSH
 * version, key type and encryption from the first two lines and stores them in a caller's
 * Hashtable. It reports problems to the log and an optional StringBuffer, and returns null on any
 * failure.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class PuTTYActions {

    /**
     * Holds the registry key name, the PuTTY subkey prefix and the two value names read during the
     * registry search; it is set once in the constructor.
     */
    private MDMIConst bundle = null; 
    
    public PuTTYActions() {
        // Logic to get default strings
        bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
    }
 
    /**
     * Returns the install directory, "" when nothing is found, or null when the registry service
     * fails, exactly as the uninstall-key check returns them.
     */
    public String checkPuttyInstallation(){

        String retVal="";
               
        retVal=checkPuttyUninstallRegKey();
        //Support more ways to detect PuTTY install, if available
        return retVal;
    }
    
    /**
     * When the uninstall key exists, each subkey is tested in turn, and the path is read from the
     * install-path value or else from the uninstall command. Later matching subkeys overwrite
     * earlier results, so the last matching subkey with a usable value wins; "" means no match was
     * found.
     */
    public String checkPuttyUninstallRegKey(){

        String w2kUninstallKey=null;
        String puttyKeyName=null;        
        Win32RegistryService win32RegSrv=null;
        String puttyInstallationPath="";
        //Obtain uninstaller registry key name and the PuTTY key name prefix
        w2kUninstallKey=bundle.getString("uninstallerRegistryKey");
        puttyKeyName=bundle.getString("puttyKey");
        
        try{            
            win32RegSrv = (Win32RegistryService) ICAInstGlobals.getService ("win32RegistryService");
            //Check if Windows "uninstall" registry key exists, and if no, means that no uninstall(able) software has been installed, and hence PuTTY won't be
            if(win32RegSrv.keyExists(4,w2kUninstallKey)){
                String[] subkeyNames=null;
                subkeyNames = win32RegSrv.getSubkeyNames (4,w2kUninstallKey);
                
                for (int i=0;i<subkeyNames.length;i++){
                       // The subkey name is upper-cased before the prefix test, so the bundle's
                       // puttyKey value must itself be upper case to match. For example, a subkey
                       // "PUTTYX" gives pos 0 for prefix "PUTTY", and "XPUTTY" gives 1 and is
                       // skipped.
                       int pos=subkeyNames[i].toUpperCase().indexOf(puttyKeyName);
                  
                       if(pos==0) //If it's PuTTY's unistall key...
                       { 
                          //Obtain install path found in that key value (there are different value names)

                          String appPathValue=null;
                          String uninstValue=null;
                          // Full path of the matching subkey below the uninstall key, joined with
                          // a backslash as registry paths require.
                          String currentSubkey=w2kUninstallKey+"\\"+subkeyNames[i];//obtain current key

                          String appPath=bundle.getString("puttyAppPath");
                          String puttyUninsString=bundle.getString("puttyUninst");
                          // The install-path value is preferred; the uninstall string is consulted
                          // only when that value is absent, not when it is present but empty.
                          if(win32RegSrv.keyExists(4,currentSubkey)){
                              if(win32RegSrv.valueExists(4,currentSubkey, appPath))
                              {
                                  // A null or empty value leaves puttyInstallationPath as it was,
                                  // so an earlier match or "" survives.
                                  appPathValue=win32RegSrv.getStringValue (4,currentSubkey, appPath,false);
                                  if (appPathValue!=null && appPathValue.length()>0)
                                         puttyInstallationPath=appPathValue;
                              }
                              else if(win32RegSrv.valueExists(4,currentSubkey, puttyUninsString)){
                                  uninstValue=win32RegSrv.getStringValue (4,currentSubkey, puttyUninsString,false);
                                  if (uninstValue!=null && uninstValue.length()>0){
                                       String unquotedValue=ICAStringUtils.unquote(uninstValue);
                                       int j=unquotedValue.lastIndexOf("\\");
                                       // A value with no backslash gives no directory and leaves
                                       // the path unchanged.
                                       if (j!=-1)
                                           puttyInstallationPath=unquotedValue.substring(0,j);
                                  }
                              }
                          }
                    }  
               }
            
        }
        return puttyInstallationPath;   
        }  
        catch (ServiceException serviceException) { 
            // The error is shown with a fresh PuTTYActions as its source, and null is returned so
            // callers can tell a service failure from "" (not found).
            ShowMessage.gi("ICAIns").fatalError1(new PuTTYActions(), "ICAInstall.ServiceExceptionOccured",serviceException.toString(), null);
            return null;
        }
    }
    
    /**
     * The internal rc records the outcome (0 ok, 1 wrong format, 2 file missing, 3 I/O error), but
     * callers see only the returned bytes or null, plus the hashtable entries. With verbose at 0
     * or more, errors go to the log; at 2 or more, progress messages are logged too.
     */
    public byte[] readPuttyPPKFile(String strPPKFileName,Hashtable hashPPKFileInfo,StringBuffer errors,int verbose){
    	int rc=0;
    	String text=null;
    	String[] strPPKFileContent=null;
    	long fileLen=0;
    	int sshVers=0;
    	String keyType=null;
    	String keyEncoding=null;
    	FileInputStream file=null;
    	byte[] bytePPKFileContent=null;
    	// A null name, a missing path or a directory all end here with rc 2, and nothing is read.
    	if(strPPKFileName==null || !(new File(strPPKFileName)).exists() || !(new File(strPPKFileName)).isFile()){
            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CantFindPPKFile",new String[]{strPPKFileName}, null);
            if(verbose>=0){
                     ShowMessage.gi("ICAIns");
                     ShowMessage.writeLogOutput(text);
            }
             // Each message added to errors ends with its own newline, so several failures can
             // build up across calls.
             if(errors!=null)errors.append(text+"\n");
            rc=2;
    	}
    	else{
            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileFound",new String[]{strPPKFileName}, null);
            if(verbose>=2){
                ShowMessage.gi("ICAIns");
                ShowMessage.writeLogOutput(text);
            }
            try{
                // The first pass only counts bytes in 10000-byte chunks; read returns -1 at end of
                // file, which ends the loop.
                file=new FileInputStream(strPPKFileName);
                byte[] tmpArray=new byte[10000];
                long byteCount=0;
                while((byteCount=file.read(tmpArray))>0){
                    fileLen+=byteCount;

                }
                file.close();
                // The stream is reopened so the second read starts again at the first byte and can
                // fill a buffer of exactly fileLen bytes.
                file=new FileInputStream(strPPKFileName);
                if(fileLen>0){
                    // An empty file skips parsing and falls to the wrong-format branch at the end.
                    bytePPKFileContent=new byte[(int)fileLen];
                    file.read(bytePPKFileContent);
                    // Lines are split on LF (0x0a), one CR before the LF is dropped, and empty
                    // lines are skipped. Bytes after the last LF are never added, so "A\r\nB\n"
                    // gives the lines "A" and "B".
                    Vector vector=new Vector();
                    int start=0;
                    int end=start;
                    while(end<fileLen){
                    	if(bytePPKFileContent[end]==(byte)0xa){
                            int length;
                            //Remove one trailing CR
                            if((end-1)>0 && bytePPKFileContent[end-1]==(byte)0xd)length=end-start-1;
                            else length=end-start;
                            // The bytes are decoded with the platform default charset.
                            if(length>0)vector.addElement(new String(bytePPKFileContent,start,length));
                            end++;
                            start=end;
                    	}
                    	else end++;
                    }
                    if(vector.size()>=2){
                        strPPKFileContent=new String[vector.size()];
                        vector.copyInto(strPPKFileContent);
                        //COPY/PUT into a temporary string array and verify content
                        if((strPPKFileContent[0].indexOf("PuTTY-User-Key-File-1: ")==0) || (strPPKFileContent[0].indexOf("PuTTY-User-Key-File-2: ")==0))sshVers=2;
                        else if(strPPKFileContent[0].equals("SSH PRIVATE KEY FILE FORMAT 1.1"))sshVers=1;
                        else{
                            //Output message. Token file is not in PuTTY format
                            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName,"2"}, null);
                            if(verbose>=0){
                                ShowMessage.gi("ICAIns");
                                ShowMessage.writeLogOutput(text);
                            }
                             if(errors!=null)errors.append(text+"\n");
                            rc=1;
                        }
                        if(rc==0){
                            //verify wether the key is  encrypted or not (advanced check)
                            if(hashPPKFileInfo!=null)hashPPKFileInfo.put("sshVers", new Integer(sshVers));
                            // SSH-1 files are always treated as RSA, with no type field read.
                            if(sshVers==1)keyType="RSA";
                            else{
                                try{
                                    // Both header prefixes are 23 characters long, so this one
                                    // prefix length cuts either header. "PuTTY-User-Key-File-2:
                                    // ssh-rsa" gives "ssh-rsa", which maps to RSA; any other type
                                    // leaves keyType null and rejects the file.
                                    String tmpKeyType=strPPKFileContent[0].substring("PuTTY-User-Key-File-1: ".length());
                                    if(tmpKeyType.equals("ssh-rsa"))keyType="RSA";
                                    else if(tmpKeyType.equals("ssh-dss"))keyType="DSA";
                                }
                                catch(IndexOutOfBoundsException e){}
                            }
                            if(keyType!=null){
                                //Output message: ssh version found and keytype is RSA/DSA
                                if(hashPPKFileInfo!=null)hashPPKFileInfo.put("keyType", keyType);
                                text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileSSHVersionKeyType",new String[]{strPPKFileName,strPPKFileContent[0],""+sshVers,keyType}, null);
                                if(verbose>=2){
                                    ShowMessage.gi("ICAIns");
                                    ShowMessage.writeLogOutput(text);
                                }
                                if(sshVers==2){
                                    // For SSH-2 the second line must start with "Encryption: ".
                                    // Any value other than "none" marks the key encrypted, so
                                    // "Encryption: aes256-cbc" stores true and "Encryption: none"
                                    // stores false.
                                    if(strPPKFileContent[1].indexOf("Encryption: ")==0){
                                        try{
                                            keyEncoding=strPPKFileContent[1].substring("Encryption: ".length());
                                        }
                                        catch(IndexOutOfBoundsException e){}
                                        if(keyEncoding!=null){
                                            //Output message: Private key is "plain/clear" or encrypted
                                            if(hashPPKFileInfo!=null)hashPPKFileInfo.put("encrypted", new Boolean(!keyEncoding.equals("none")));
                                            text = 
                                            ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileEncryptionType",new String[]{strPPKFileName,strPPKFileContent[1]}, null);
                                            if(verbose>=2){
                                                ShowMessage.gi("ICAIns");
                                                ShowMessage.writeLogOutput(text);
                                            }
                                        }
                                        else{
                                            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName}, null);
                                            if(verbose>=0){
                                                ShowMessage.gi("ICAIns");
                                                ShowMessage.writeLogOutput(text);
                                            }
                                             if(errors!=null)errors.append(text+"\n");
                                            rc=1;

                                        }
                                    }
                                    else{
                                        text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName}, null);
                                        if(verbose>=0){
                                            ShowMessage.gi("ICAIns");
                                            ShowMessage.writeLogOutput(text);
                                        }
                                         if(errors!=null)errors.append(text+"\n");
                                        rc=1;
                                    }
                                }
                                else{
                                    // SSH-1 keys are always recorded as encrypted, without
                                    // checking any encryption line.
                                    if(hashPPKFileInfo!=null)hashPPKFileInfo.put("encrypted", new Boolean(true));
                                }
                            }
                            else{
                                text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName}, null);
                                if(verbose>=0){
                                    ShowMessage.gi("ICAIns");
                                    ShowMessage.writeLogOutput(text);
                                }
                                 if(errors!=null)errors.append(text+"\n");
                                rc=1;
                            }
                        }
                    }
                    else{
                        text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName}, null);
                        if(verbose>=0){
                            ShowMessage.gi("ICAIns");
                            ShowMessage.writeLogOutput(text);
                        }
                         if(errors!=null)errors.append(text+"\n");
                        rc=1;
                    }
                }
                else{
                    text = ShowMessage.gi("ICAIns").resolve("ICAInstall.PPKFileWrongFormat",new String[]{strPPKFileName}, null);
                    if(verbose>=0){
                        ShowMessage.gi("ICAIns");
                        ShowMessage.writeLogOutput(text);
                    }
                     if(errors!=null)errors.append(text+"\n");
                    rc=1;
                }
            }
            catch (IOException ioEx){
                // Any I/O failure while counting or reading sets rc 3.
                text = ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[]{ioEx.toString()},null);
                if(verbose>=0)ShowMessage.writeLogOutput(text);
                if(errors!=null)errors.append(text+"\n");
                rc=3;
            }
            finally{
                // This closes whichever stream is still open: the first one if the count failed,
                // otherwise the reopened one.
                if(file!=null){
                    try{
                        file.close();
                    }
                    catch(IOException e){}
                }
            }
    	}
    	// On any failure no content is returned, and all three info entries are removed, including
    	// ones set earlier in this call. A reused hashtable therefore never describes a rejected
    	// file.
    	if(rc!=0){
            bytePPKFileContent=null;
            if(hashPPKFileInfo!=null){
                hashPPKFileInfo.remove("sshVers");
                hashPPKFileInfo.remove("keyType");
                hashPPKFileInfo.remove("encrypted");
            }
    	}
    	return bytePPKFileContent;
    }


}
