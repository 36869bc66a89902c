/*
 * Keeps install state in a resume file in profile format, read and written through a shared
 * ICAProfileParser. The file has a configuration section of key/value settings and a progress
 * section that maps keys to the state codes below. Each method that uses the file first calls ini,
 * which lazily takes the file name from ICAInstGlobals and builds the parser; this state is
 * static, and the methods touching it are synchronized on the class. A file counts as existing
 * only if it contains the configuration section header.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class ICAResume{
	public static String[] involvedServices(){
		return new String[]{"fileService"};
	}
	public static final int NOTSTARTED=0;
	public static final int INSTALLING=1;
	public static final int INSTSUCC=2;
	public static final int INSTFAILED=3;
	public static final int CLEANING=4;
	public static final int CLEANFAILED=5;
	/**
	 * CLEANSUCC shares 0 with NOTSTARTED, so a finished cleanup reads back as not started, and
	 * setProgress removes the key for it.
	 */
	public static final int CLEANSUCC=NOTSTARTED;
	public static final String CFGSECTION="Configuration Section";
	public static final String PROGSECTION="Progress Section";
	private static String resumeFile=null;
	private static ICAProfileParser icaProfileParser=null;
	private static void ini(){
		if(resumeFile==null)
			resumeFile=ICAInstGlobals.getString("ResumeFile");
		if(icaProfileParser==null)
			icaProfileParser=new ICAProfileParser(true); //by parameter
	}
	public synchronized static boolean exists(){
		ini();
		try{
			// Any IOException, such as a missing file, falls through to false.
			String[] content=icaProfileParser.readAsciiFile(resumeFile,false);
			if(ICAStringUtils.locateString(
					"["+CFGSECTION+"]",content,0,-1,false,true,true,0)
						>=0)
				return true;
		}catch(IOException e){}
		return false;
	}
	/**
	 * A file that has the configuration section is renamed to resumeFile.del after any older .del
	 * file is removed; a file without it is simply deleted. The results of renameTo and delete are
	 * not checked.
	 */
	public synchronized static void deleteFile() throws IOException{
		ini();
		File f=new File(resumeFile);
		File fdel=new File(resumeFile+".del");
		if(exists()){
			try{//try to erase the .del file
				if(fdel.exists())
					fdel.delete();
			}catch(Exception e){}
			f.renameTo(fdel);
		}else{
			if(f.exists())
				f.delete();
		}
	}
	public synchronized static void createFile(String[] content)
			throws IOException{
		ini();
		// Deleting first keeps the previous valid file as the .del backup.
		deleteFile();
		if(content==null)
			content=new String[0];
		//insert meaningful comment only if it does not
		//start with a ";" comment
		if(content.length==0 || content[0]==null ||
				!content[0].trim().startsWith(";")){
			String[] contentOld=content;
			content=new String[contentOld.length+1];
			content[0]="; ICAT Installatin Resume File created on "+
					DateFormat.getDateTimeInstance()
						.format(new Date());
			if(contentOld.length>0)
				System.arraycopy(contentOld,0,content,1,contentOld.length);
		}
		icaProfileParser.writeAsciiFile(resumeFile,content);
		// A failure to set permissions is not reported.
		setAllFilePermissions(resumeFile);
	}
	public synchronized static void createFile() throws IOException{
		createFile(null);
	}
	public synchronized static String[] readFile() throws IOException{
		ini();
		return icaProfileParser.readAsciiFile(resumeFile,true); //by parameter
	}
	public synchronized static String getCfg(String key,String defaultVal)
							throws IOException{
		ini();
		return icaProfileParser.getProfileString(resumeFile,CFGSECTION,
				key,defaultVal,true); //by parameter
	}
	public synchronized static String getCfg(String key)
							throws IOException{
		ini();
		return icaProfileParser.getProfileString(resumeFile,CFGSECTION,
				key,null,true); //by parameter
	}
	public synchronized static void setCfg(String key,String val)
							throws IOException{
		ini();
		icaProfileParser.setProfileString(resumeFile,CFGSECTION,key,
				val,true); //by parameter
	}
	public synchronized static void delCfg(String key) throws IOException{
		ini();
		icaProfileParser.setProfileString(resumeFile,CFGSECTION,key,
				null,true); //by parameter
	}
	public synchronized static int getProgress(String key)
					throws IOException{
		int val;
		ini();
		String tmp=icaProfileParser.getProfileString(resumeFile,PROGSECTION,
				key,null,true); //by parameter
		// A missing key reads as NOTSTARTED; a non-numeric value throws NumberFormatException.
		if(tmp==null)
			return NOTSTARTED;
		val=Integer.parseInt(tmp);
		return val;
	}
	public synchronized static void setProgress(String key,int val)
					throws IOException{
		ini();
		// NOTSTARTED is stored by removing the key, which getProgress reads back as NOTSTARTED.
		if(val==NOTSTARTED)
			delProgress(key);
		else
			icaProfileParser.setProfileString(resumeFile,PROGSECTION,key,
				Integer.toString(val),true); //by parameter
	}
	public synchronized static void delProgress(String key)
					throws IOException{
		ini();
		icaProfileParser.setProfileString(resumeFile,PROGSECTION,key,
				null,true); //by parameter
	}
	//msk2 is added too when attribute state 4096 or 4 is set
	public static boolean setAllFilePermissions(String filename){
		final int msk1=219;
		final int msk2=292;
		boolean retVal=false;
		try{
			FileService sfs=ICAInstGlobals.getFileService();
			FileAttributes fileAttributes = sfs.getFileAttributes(filename);
			int fileMsk=fileAttributes.getAttributes();
			if(fileAttributes.getAttributeState(4096) ||
				fileAttributes.getAttributeState(4)){
				fileAttributes.setAttributes(fileMsk | msk1 | msk2);
			}else{
				fileAttributes.setAttributes(fileMsk | msk1);
			}
			sfs.setFileAttributes(filename, fileAttributes);
			retVal = true;
		}catch(Exception e){}
		return retVal;
	}
	/**
	 * Works like setAllFilePermissions but with a smaller first mask.
	 */
	public static boolean setSomeFilePermissions(String filename){
		final int msk1=75;
		final int msk2=292;
		boolean retVal=false;
		try{
			FileService sfs=ICAInstGlobals.getFileService();
				FileAttributes fileAttributes = sfs.getFileAttributes(filename);
				int fileMsk=fileAttributes.getAttributes();
				if(fileAttributes.getAttributeState(4096) ||
						fileAttributes.getAttributeState(4)){
					fileAttributes.setAttributes(fileMsk | msk1 | msk2);
				}else{
					fileAttributes.setAttributes(fileMsk | msk1);
				}
				sfs.setFileAttributes(filename, fileAttributes);
				retVal = true;
		}catch(Exception e){}
		return retVal;
	}
}
