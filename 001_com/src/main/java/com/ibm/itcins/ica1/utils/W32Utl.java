package com.ibm.itcins.ica1.utils;

import com.ibm.itcins.ica1.W32ICATNativeLib;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class W32Utl extends Utl 
{
    //------------------------------------
    // class variables
    //------------------------------------

    /**
     *  maximum time in milliseconds to wait for locked files to be released
     */
    public static long MAX_TIME_LOCKED_FILES = 10000;  

    /**
     * Set at the start of each getFilesInUse call. The first in-use file found waits until
     * MAX_TIME_LOCKED_FILES ms have passed since then, and the value is then reset to 0, so any
     * later in-use file is reported without waiting.
     */
    private long initialTime = 0;
        
    /**
     * Checks if a user exists or not.
     * @param user the name of the user.
     * @return always false; no user lookup is performed on Windows.
     * @throws IOException
     * @throws CmdException
     */
    public boolean existUser(String user) throws IOException, CmdException 
    { 
    	return false;
    }
    
    /**
     * Obtains the root of the system drive on Windows.
     * @return the root of the system drive.
     */
    public String getSystemDrive()
    {
        // The resolved os_main path must contain a separator. The text before the first one is
        // returned, so "C:\Windows" gives "C:".
        String fs = System.getProperty("file.separator");
        String drive = ICAInstGlobals.getServices().resolveString("$D(os_main)");
        int poz = drive.indexOf(fs, 0 );
        return drive.substring(0, poz);
    }   
    
    public String programsMenuContext()
    {
        // The path is fixed under the system drive root, with a trailing separator.
        return getSystemDrive()+"\\Documents and Settings\\All Users\\Start Menu\\Programs\\";
    }
    
    public String desktop()
    {
        return getSystemDrive()+"\\Documents and Settings\\All Users\\Desktop\\";
    }

   /**
    * This method gets the files in use from specified directories.
    * @param dirsToCheck contains all the directories that needs to be searched which may havethe file in use.
    * @param dirsToExclude contains all the directories that should be excluded from searching for in use files.
    * @param fileextensions contains all the file extensions that needs to be searched; all files are checked if fileextensions is empty.
    * @return A list containing all the files that are currently in use.
    **/
	public String[] getFilesInUse(String dirsToCheck[],String dirsToExclude[],String fileextensions[]) 
	{
    	int i=0;
      	Hashtable tmpHashRetValue = new Hashtable();
    	Vector tmpVectorRetValue = new Vector();
    	
    	initialTime = System.currentTimeMillis();
    	
    	// A null or empty directory list yields an empty result array, never null.
    	if ((dirsToCheck == null) || (dirsToCheck.length == 0 ))  
    	{
    		dirsToCheck = new String[0];
    	}
       if (dirsToExclude == null)
        {
           dirsToExclude = new String[0] ;
        }
       if (fileextensions == null)
        {
           fileextensions = new String[0];
        }

    	for(i=0; i<dirsToCheck.length; i++)
    	{       
        	 // Null or blank entries are skipped. Entries are trimmed and made absolute, and
        	 // missing paths are ignored.
        	 if(dirsToCheck[i] == null || dirsToCheck[i].trim().length() == 0) 
        	   continue;
        	   
           	 File d = new File(dirsToCheck[i].trim());
         	 String tempDirName =  d.getAbsolutePath();
         	 d = new File(tempDirName);
         	 
        	 if(!d.exists()){
        	     continue;
        	 }
        	 getFilesInUseInDir(d.getPath(),dirsToExclude,fileextensions, tmpHashRetValue);
    	}
    	
    	// With explicit extensions, results follow the order of fileextensions. A repeated
    	// extension adds its files twice.
    	if (fileextensions.length > 0) 
    	{
	    	for (i = 0; i < fileextensions.length; i++) 
	    	{
	    		if(tmpHashRetValue.get(fileextensions[i])!=null){
	    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get(fileextensions[i]));
	    		}
	    	}
    	} 
    	else
    	{
    		//first get the files with exe, dll, jar, zip and class extension in this order
    		if( tmpHashRetValue.get("exe")!=null){
    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get("exe"));
    		}
    		if( tmpHashRetValue.get("dll")!=null){
    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get("dll"));
    		}
    		if( tmpHashRetValue.get("jar")!=null){
    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get("jar"));
    		}  
    		if( tmpHashRetValue.get("zip")!=null){
    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get("zip"));
    		}
    		if( tmpHashRetValue.get("class")!=null){
    			tmpVectorRetValue.addAll((Vector)tmpHashRetValue.get("class"));
    		}
    		//now get the rest of the files
    		Enumeration extensionEnumerator = tmpHashRetValue.keys();
    		while(extensionEnumerator.hasMoreElements())
    		{
    			String extension = (String)extensionEnumerator.nextElement();
    			if (!extension.equals("exe") && !extension.equals("dll")
						&& !extension.equals("jar") && !extension.equals("zip")
						&& !extension.equals("class")
						&& tmpHashRetValue.get(extension) != null) 
				{
					tmpVectorRetValue
							.addAll((Vector) tmpHashRetValue.get(extension));
				}

    		}
    	}
    	String[] retValue;
    	if(tmpVectorRetValue.size()!=0) 
    	{
	    	retValue = new String[tmpVectorRetValue.size()];
	    	i=0;
	    	for(Enumeration elements=tmpVectorRetValue.elements();elements.hasMoreElements();) 
	    	{
	    		retValue[i] = (String)elements.nextElement();
	    		i++;
	    	}
    	}else{
    		retValue = new String[0];
    	}

       return retValue;
    }       
    
    private void getFilesInUseInDir(String dirOrFile,String[] dirsToExclude,String[] extensions,Hashtable lockedFilesHash) 
	{
        int i = 0;
        int j = 0; 
        boolean rightextension = false;
        boolean excludedDir = false;
        W32ICATNativeLib nativeLib = new W32ICATNativeLib();
        
        long currentTime = 0;
        long timeToWait = 0;
        
        if(extensions==null) 
        {
            extensions = new String[0];
        }
        if(dirsToExclude==null) 
        {
            dirsToExclude = new String[0];
        }
        
        if(dirOrFile == null || dirOrFile.trim().length() == 0 || lockedFilesHash == null) 
        {
            return ;
        }
        File d = new File(dirOrFile.trim());
     	String tempDirName =  d.getAbsolutePath();
     	d = new File(tempDirName);

    	if(!d.exists()) 
    	{
    	    return;
    	}

        // A path given directly as a file, not a directory, is tested itself.
        if(!d.isDirectory()) 
        {
        	rightextension = false;
        	
            if(extensions.length == 0)
            {
                rightextension = true;
            }
            
            for(i = 0; i < extensions.length; i++) 
            {
                // "noextension" is a reserved entry. It matches names for which getExtDotIndex
                // returns -1, and it is also the hash key those files are stored under.
                if(extensions[i].equals("noextension"))
            	{  //just files with no extension (virtual folders e.g.)
                    if(getExtDotIndex(d.getName())==-1) 
                    {
                    	rightextension = true;
                    	break;
                    }
                }
            	else 
                {
                    // The match is case-sensitive and suffix-based, so "x" also matches "a.tar.x".
                    if(d.getName().endsWith("."+extensions[i])) 
                    {
            			rightextension = true;
            			break;
           			}
                }
            }    
        
            // The first in-use file starts a single grace wait, then is checked again at the next
            // block, so a file released during the wait is not reported. For example, if it is
            // found 1000 ms after the start, the wait is 9000 ms.
            if(rightextension && nativeLib.checkFileInUse(d.getPath()))
            {
                if (initialTime > 0)
                {
                    currentTime = System.currentTimeMillis() ;

                    if (currentTime < (initialTime + MAX_TIME_LOCKED_FILES))
                    {
                        timeToWait = (initialTime + MAX_TIME_LOCKED_FILES) - currentTime ;

                        // If the clock moved back so that currentTime is below initialTime, the
                        // difference would exceed the limit. The clamp keeps any sleep at most
                        // MAX_TIME_LOCKED_FILES.
                        if (timeToWait > MAX_TIME_LOCKED_FILES)
                            timeToWait = MAX_TIME_LOCKED_FILES ;

                        try{
                            Thread.sleep(timeToWait);
                        }
                        catch(InterruptedException e) {}
                    }

                    // This is reset even when the window had already passed, so at most one wait
                    // happens per getFilesInUse call.
                    initialTime = 0 ;
                
                }

            }
            
            // This second check decides the report. Only files still in use after the grace wait
            // are added.
            if(rightextension && nativeLib.checkFileInUse(d.getPath())) 
            {
                int extDotIndex = getExtDotIndex(d.getName());
                if(extDotIndex==-1) 
                {
                    if(lockedFilesHash.get("noextension") == null) 
                    {
                        lockedFilesHash.put("noextension", new Vector());
                    }
                    Vector lockedFilesNoExt = (Vector)lockedFilesHash.get("noextension");
                    lockedFilesNoExt.add(d.getPath());
                }
                else
                {
                    String extension;
                    
                    // The key is the requested extension that matched; with none requested, it is
                    // the raw text after the extension dot, with case kept. "Lib.DLL" is keyed
                    // "DLL" and misses the fixed "dll" ordering. "a.b." is keyed "b.".
                    extension = (extensions.length > 0) ? extensions[i] : d.getName().substring(extDotIndex + 1, d.getName().length());
                    if(lockedFilesHash.get(extension) == null) 
                    {
                        lockedFilesHash.put(extension, new Vector());
                    }
                    Vector lockedFilesExt = (Vector)lockedFilesHash.get(extension);
                    lockedFilesExt.add(d.getPath());
                }
            }
        	return;
        }
        
        String subdirs[] = d.list();
        // list() returns null when the directory cannot be read. That case and an empty directory
        // both add nothing.
        if(subdirs == null || subdirs.length <= 0) 
        {
            return;
        }        
        
        for(int dirIdx=0; dirIdx < subdirs.length; dirIdx++) 
        {
            File f = new File(d, subdirs[dirIdx]);             
            
            // Exclusions apply only to subdirectories found during recursion. A top-level
            // dirsToCheck entry is never tested against them.
            if(f.isDirectory()) 
            {
              	excludedDir = false;
              	j = 0;
            	while(j < dirsToExclude.length) 
            	{
            		// An exclusion is compared, trimmed and case-sensitively, with the bare
            		// directory name, not a path. It therefore skips every directory of that name
            		// at any depth.
            		if(excludedDir = dirsToExclude[j].trim().equals(subdirs[dirIdx]))
            		{
            			break;
            		}
            		j++;
            	}
               	if(!excludedDir) 
               	{
               		getFilesInUseInDir(f.getPath(), dirsToExclude, extensions, lockedFilesHash);
                }
            	continue;
            }  
        	rightextension = false;

     		if(extensions.length == 0) 
           	{
           		rightextension = true;
           	}
           	for(i = 0; i < extensions.length; i++) 
           	{
     			if(extensions[i].equals("noextension")) 
               	{  //just files with no extension (virtual folders e.g.)
               		if(getExtDotIndex(f.getName())==-1) 
               		{
               			rightextension =true;
               			break;
               		}
               		continue;
               	}
               	if(f.getPath().endsWith("." + extensions[i])) 
               	{
               		rightextension =true;
               		break;
               	}
           	}
           	
           	
            if(rightextension && nativeLib.checkFileInUse(f.getPath()))
            {
                if (initialTime > 0)
                {
                    currentTime = System.currentTimeMillis() ;

                    if (currentTime < (initialTime + MAX_TIME_LOCKED_FILES))
                    {
                        timeToWait = (initialTime + MAX_TIME_LOCKED_FILES) - currentTime ;

                        if (timeToWait > MAX_TIME_LOCKED_FILES)
                            timeToWait = MAX_TIME_LOCKED_FILES ;

                        try{
                            Thread.sleep(timeToWait);
                        }
                        catch(InterruptedException e) {}
                    }

                    initialTime = 0 ;
                
                }

            }
           
                     
           	if(rightextension && nativeLib.checkFileInUse(f.getPath())) 
           	{
                int extDotIndex = getExtDotIndex(f.getName());
                if(extDotIndex==-1) 
                {
                    if(lockedFilesHash.get("noextension") == null) 
                    {
                        lockedFilesHash.put("noextension", new Vector());
                    }
                    Vector lockedFilesNoExt = (Vector)lockedFilesHash.get("noextension");
                    lockedFilesNoExt.add(f.getPath());
                }
                else 
                {
                    String extension;
                    extension = (extensions.length > 0) ? extensions[i] : f.getName().substring(extDotIndex + 1,f.getName().length());
                    if(lockedFilesHash.get(extension) == null) 
                    {
                        lockedFilesHash.put(extension, new Vector());
                    }
                    Vector lockedFilesExt = (Vector)lockedFilesHash.get(extension);
                    lockedFilesExt.add(f.getPath());
                }
          	}
        }
    }
  
    
    /**
     * Returns the index of the dot that starts the extension, or -1. Examples: "a.txt" gives 1,
     * "a.b." gives 1 (a trailing dot defers to the one before it), ".profile" gives -1, "a." gives
     * -1, "name" gives -1.
     */
    public static int getExtDotIndex(String fileName){
        int lastDotIndex = fileName.lastIndexOf(".");
        int extDotIndex = -1;
        
        if (lastDotIndex > 0) //last . char not first
        { 
            if (lastDotIndex == (fileName.length()-1)) //if the last . char is last char in name.process previous . or consider no extension
            { 
                lastDotIndex = fileName.lastIndexOf(".",lastDotIndex-1);
                if(lastDotIndex > 0) 
                {
                    extDotIndex = lastDotIndex;
                }
            }
            else{
                extDotIndex = lastDotIndex;
            }
        }
        return extDotIndex;
    }  
    
    /***
     * Gets the home of user.
     * @param userName  The name of the user.
     * @throws  IOException  if I/O error occurs.
     * @return always an empty string on Windows.
     */
    public String getUserHome(String userName) throws IOException
    {
        return "";
    }
}
