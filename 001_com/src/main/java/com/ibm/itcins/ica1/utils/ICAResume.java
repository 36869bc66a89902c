package com.ibm.itcins.ica1.utils;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * This class implements a "resume" mechanism in InstallShield.
 * It allows clients to query/add/delete data and information about activities progress.
 * It uses ICAProfileParser with refreshing activated.
 * It uses an ini file to store key=value pairs in a Section.
 * All access goes through static synchronized methods.
 *
 * @see com.ibm.itcins.ica1.utils.ICAProfileParser
 */
public class ICAResume {

    //-----------------------------------
    // Public accessible fields
    //-----------------------------------

    public static final int    NOTSTARTED   = 0; // not started
    public static final int    INSTALLING   = 1; // install started
    public static final int    INSTSUCC     = 2; // install succeeded
    public static final int    INSTFAILED   = 3; // install failed
    public static final int    CLEANING     = 4; // cleaning started
    public static final int    CLEANFAILED  = 5; // cleaning failed
    /**
     * Successful cleaning shares the value 0 with NOTSTARTED, so a cleaned key reads back exactly
     * like one that was never started.
     */
    public static final int    CLEANSUCC    = NOTSTARTED; // cleaning successful

    public static final String CFGSECTION  = "Configuration Section";
    public static final String PROGSECTION = "Progress Section";

    //-----------------------------------
    // service management
    //-----------------------------------

    public static String [] involvedServices() { return new String[] { "fileService" }; }

    //-----------------------------------
    // Static Initialization
    //-----------------------------------

    // resume file used by this class
    private static String resumeFile = null;

    // lazily created parser
    private static ICAProfileParser icaProfileParser = null;

    /**
     * Only called from synchronized methods, so the lazy checks run under the class lock. The file
     * name is fetched once; later changes to the ResumeFile global are not picked up.
     */
    private static void ini() {
        if (resumeFile==null) {
            resumeFile = ICAInstGlobals.getString("ResumeFile");
        }
        if (icaProfileParser == null) {
            icaProfileParser = new ICAProfileParser(true);
        }
    }

    //-----------------------------------
    // Public static methods
    //-----------------------------------

    // Does the resume file exist (with a configuration section)?
    public static synchronized boolean exists() {
        ini();
        try {
            return (ICAStringUtils.locateString(
                          "["+CFGSECTION+"]",
                          icaProfileParser.readAsciiFile(resumeFile, false) // section names are read with brackets
                          ,0,-1,false,true,true,0)
                    >= 0);
        } catch (IOException e) {
            // An unreadable file counts as absent, so deleteFile then deletes it instead of
            // keeping it as .del.
            return false;
        }
    }

    // If the resume file holds a configuration section it is renamed to .del,
    // otherwise it is deleted
    public static synchronized void deleteFile() throws IOException {
        ini();
        File r  = new File(resumeFile);
        File rd = new File(resumeFile+".del");
        if (exists()) {
            try {
                // The old .del is removed first because File.renameTo may fail on some platforms
                // when the target already exists.
                if (rd.exists()) rd.delete();
            } catch (Exception e) {}
            r.renameTo(rd);
        } else {
            if (r.exists()) r.delete();
        }
    }

    public static synchronized void createFile(String[] seedLines) throws IOException {
        ini();
        // A file that holds a configuration section survives this call as the .del copy, replacing
        // any older .del; other files are simply removed.
        deleteFile(); // avoid duplicating Configuration Section
        if (seedLines==null) seedLines=new String[0];
        // prepend a header comment unless the first line already is a comment
        if (! (seedLines.length>0) || seedLines[0]==null || ! seedLines[0].trim().startsWith(";")) {
            String [] tmp = new String [seedLines.length + 1];
             // The timestamp uses the default locale's date/time format.
             tmp[0] = "; Installation Resume File created on "+DateFormat.getDateTimeInstance().format(new Date());
            System.arraycopy(seedLines, 0, tmp, 1, seedLines.length);
            seedLines = tmp;
        }
        icaProfileParser.writeAsciiFile(resumeFile, seedLines);
        setAllFilePermissions(resumeFile);
    }

    public static synchronized void createFile() throws IOException {
        createFile((String[])null);
    }

    public static synchronized String[] readFile() throws IOException {
        ini();
        return icaProfileParser.readAsciiFile(resumeFile,true);
    }

    // Configuration section

    //get and set cfg have to stick to same refresh policy
    public static synchronized String getCfg(String key, String def) throws IOException {
        ini();
        return icaProfileParser.getProfileString(resumeFile,CFGSECTION,key,def,true);
    }

    public static synchronized String getCfg(String key)  throws IOException {
        ini();
        return icaProfileParser.getProfileString(resumeFile,CFGSECTION,key,null,true);
    }

    public static synchronized void setCfg(String key,   String val) throws IOException {
        ini();
        icaProfileParser.setProfileString(resumeFile,CFGSECTION,key,val,true);
    }

    public static synchronized void delCfg(String key) throws IOException {
        ini();
        icaProfileParser.setProfileString(resumeFile,CFGSECTION,key,null,true);
    }

    // Progress section

    public static synchronized int getProgress(String key) throws IOException {
        ini();
        String res = icaProfileParser.getProfileString(resumeFile,PROGSECTION,key,null,true);
        // A missing key means NOTSTARTED. A value that is present but not numeric makes parseInt
        // throw NumberFormatException, which is unchecked and not an IOException.
        if (res==null) return NOTSTARTED;
        else           return Integer.parseInt(res);
    }

    public static synchronized void setProgress(String key, int val) throws IOException {
        ini();
        // Zero is never written: the key is removed instead, and getProgress then reports
        // NOTSTARTED because the key is missing. This keeps the Progress Section free of entries
        // for components at rest.
        if (val == NOTSTARTED) delProgress(key);
        else                   icaProfileParser.setProfileString(resumeFile,PROGSECTION,key,Integer.toString(val),true);
    }

    public static synchronized void delProgress(String key) throws IOException {
        ini();
        icaProfileParser.setProfileString(resumeFile,PROGSECTION,key,null,true);
    }

    //-----------------------------------
    // file access
    //-----------------------------------
    public static boolean setAllFilePermissions(String fname) {
        int msk1 = 219;
        int msk2 = 292;

        boolean success = false;
        try {
             FileAttributes fa; FileService fs; int a;
             fs = ICAInstGlobals.getFileService();
             fa = fs.getFileAttributes(fname);
             a = fa.getAttributes();
             // extra bits are only added for links and executables
             if (
                 fa.getAttributeState (4096) ||
                 fa.getAttributeState (4)
                 ) {
                 // Bits are only ORed in, never cleared, so existing attributes are kept. Any
                 // exception, including a missing file service, yields false instead of
                 // propagating.
                 a |= msk1 | msk2;
             } else {
                 a |= msk1;
             }
             fa.setAttributes(a);
             fs.setFileAttributes(fname, fa);
             success = true;
        }
        catch (Exception e) {}
        return success;
    }

    public static boolean setSomeFilePermissions(String fname) {
        // Same logic as setAllFilePermissions; only the base mask differs.
        int msk1 = 75;
        int msk2 = 292;

        boolean success = false;
        try {
             FileAttributes fa; FileService fs; int a;
             fs = ICAInstGlobals.getFileService();
             fa = fs.getFileAttributes(fname);
             a = fa.getAttributes();
             // extra bits are only added for links and executables
             if (
                 fa.getAttributeState (4096) ||
                 fa.getAttributeState (4)
                 ) {
                 a |= msk1 | msk2;
             } else {
                 a |= msk1;
             }
             fa.setAttributes(a);
             fs.setFileAttributes(fname, fa);
             success = true;
        }
        catch (Exception e) {}
        return success;
    }
}
