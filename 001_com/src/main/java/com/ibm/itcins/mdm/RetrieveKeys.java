/*
 * Reads single values from a sectioned properties file through ICAProfileParserEncDM, decrypting
 * them when asked, and copies them into installer global variables. retrieveKey handles one key
 * and falls back to its default when the file or the key is missing. retrieveKeys looks up every
 * key from parallel arrays and can fail if any key is missing. It then sets only the globals that
 * are still unset.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.schryption.Schryption;
import com.installshield.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class RetrieveKeys  {

    // retrieve key from a file (i.e. MDM.properties)
    public String retrieveKey(String fileContext,String propertiesFileName,String section,String key,boolean encrypted,String defaultValue){

        // Whatever value holds when an IOException leaves the try block is what gets returned,
        // normally defaultValue.
        String value=defaultValue;
        try{
                String mdmPropertiesFile=FileUtils.createFileName(fileContext, propertiesFileName);
	        ICAProfileParserEnc parser=new ICAProfileParserEncDM();
		
	        //read MDM.properties file
	        String[] source=parser.readAsciiFile(mdmPropertiesFile);
		
	        // The existence check comes after the read, and a missing file throws and returns the
	        // default.
	        if(!(new File(mdmPropertiesFile).exists())) throw new IOException("'MDM.properties' file does not exist." ); 
	        //get value from key in file
	        value=parser.getProfileStringGeneral(source,section, key, defaultValue);
	   
	        // This compares references, so a lookup that returns the default object itself, or
	        // null when the default is null, counts as a missing key.
	        if( value==defaultValue) throw new IOException();
	     
	        if(encrypted){
	             // The parser reports an encryption mode for the key. Modes 0 and 2 are decrypted
	             // with dec, mode 1 is read again through the parser's mode-aware lookup, and any
	             // other mode keeps the value as read.
	             int encryptionMode=parser.getProfileStringGeneralCase(source,section, key, defaultValue);
	             switch(encryptionMode){
    			 case 0:
	                 case 2:
	                     value=dec(value);
	                     break;
			 case 1:
	                     value=parser.getProfileStringGeneral(encryptionMode, source, section, key, defaultValue);
	            }//end switch
	       }//if(encrypted)
        }//try
        catch (IOException e) { }
        
        return value;

    }

    // retrieve keys from a file (i.e. MDM.properties) and set the corresponding global variables that are not set yet
    public void retrieveKeys(String fileContext,String propertiesFileName,String[] sections,String[] keys,String[] globalVariables,boolean[] isEncrypted,boolean mustRetrieveAllKeys) throws IOException{
        // sections, keys, globalVariables and isEncrypted are parallel arrays, indexed by the same
        // i, and each must have at least keys.length entries.
        int noKeys=keys.length;
        String[] values=new String[noKeys];
        int i;
        String message="";

        String mdmPropertiesFile=FileUtils.createFileName(fileContext, propertiesFileName);
        
        for(i=0;i<noKeys;i++){
            // The default is null here, so a missing or undecryptable key shows up as null.
            values[i]=retrieveKey(fileContext, propertiesFileName, sections[i], keys[i], isEncrypted[i],null);
            // In strict mode the first missing key is logged with the file name and throws, before
            // the second loop runs, so no global is set at all.
            if((mustRetrieveAllKeys) && (values[i]== null)){
                message=ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.CannotReadMdmKey", new String[]{keys[i],mdmPropertiesFile}, null);
                ShowMessage.writeLogOutput("err",message);
                throw new IOException();
            }
        }
        
        // A global that already has a value keeps it, even when the file holds a different one.
        for(i=0;i<noKeys;i++){
            if( ICAInstGlobals.getString(globalVariables[i],null)==null )
                ICAInstGlobals.setString(globalVariables[i], values[i]);
        }
    }

    /**
     * Builds a key string from the embedded bytes with the platform charset and decrypts with
     * Schryption. Any exception yields null, which retrieveKey then returns.
     */
    private String dec(String value){
        String result=null;
        try{
            String encryptionKey=null;
            byte[] rbpk={ /* KEY_BYTES_PLACEHOLDER */ };
                
                encryptionKey=new String(rbpk);
                Schryption schryption=new Schryption(encryptionKey);
                result=schryption.deschrypt(value);
                
        }
        catch(Exception e){

        }        
        return result;
    }


    
    public RetrieveKeys() {
    }
}
