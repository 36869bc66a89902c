/*
 * Provides string and path helpers: trimming, range-limited substring replacement, separator and
 * quote handling, array and Vector conversion, array lookup, and finding files across a static
 * list of search directories, including locale-specific names. The searchDirectories field is
 * shared state. setSearchDirectories fills it and both file lookups read it, and
 * getSearchedFilePath reads it when no directories are passed. The os.name checks decide the
 * separator that goodSlashes produces and that the lookups append to each directory.
 */
package com.ibm.itcins.ica1.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

public class ICAStringUtils {
	
	/**
	 * Shared by the file lookups; the getter and setter clone the array, so a caller replacing
	 * elements of its own array does not change this list.
	 */
	protected static String[] searchDirectories = null;
	public static String[] getSearchDirectories(){
		return (searchDirectories == null) ? null : (String[])searchDirectories.clone();
	}
	public static void setSearchDirectories(String[] searchDirs){
		searchDirectories = (searchDirs == null) ? null : (String[])searchDirs.clone();
	}

	public static boolean isWindows(){
		return System.getProperty("os.name","").toUpperCase().startsWith("WINDOWS");
	}
	/**
	 * Any os.version starting with "5" on an NT-named system is reported as 2000, so 5.1 and 5.2
	 * also return true here.
	 */
	public static boolean isWindows2K(){
		String os = System.getProperty("os.name", "").toUpperCase();
		if (os.startsWith("WINDOWS NT") &&
			System.getProperty("os.version", "").startsWith("5"))
            os = "WINDOWS 2000";
		return os.startsWith("WINDOWS 2000");
	}
	public static boolean isWindows2003(){
		String os = System.getProperty("os.name", "").toUpperCase();
		// Windows Server 2003 is version 5.2.
		if (os.startsWith("WINDOWS NT") &&
			System.getProperty("os.version", "").startsWith("5.2"))
            os = "WINDOWS 2003";
		return os.startsWith("WINDOWS 2003");
	}
	/**
	 * Any os.name that does not start with WINDOWS counts as Unix.
	 */
	public static boolean isUnix(){
		return !isWindows();
	}

    /**
     * Scans for the first character that Character.isWhitespace rejects and returns the rest; an
     * empty or all-whitespace string gives "".
     */
    public static String ltrim(String source){
        if (source == null)
            return null;

        int length = source.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                return source.substring(i);
            }
        }
        return "";
    }
    /**
     * Mirror of ltrim, scanning from the end; all-whitespace gives "".
     */
    public static String rtrim(String source){
        if (source == null)
            return null;

        int length = source.length();
        for (int i = length - 1; i >= 0; i--) {
            if (!Character.isWhitespace(source.charAt(i))) {
                return source.substring(0, i + 1);
            }
        }
        return "";
    }
    public static String trim(String source){ // Does native trim
        if (source == null)
            return null;

		return source.trim();
    }
    /**
     * Replaces every occurrence of target that lies wholly inside [start, end) and returns the new
     * string. Example: ("a.b.c", ".", "--", 0, 3) replaces at 1, giving "a--b.c" with end moved to
     * 4; the next "." is at 4 and is outside, so the result is "a--b.c".
     */
    public static String globalReplace(String source, String target, String replacement,
					   int start,int end){
        if (source == null)
            return null;

        int length = source.length();
		// A negative start becomes 0, and a negative or too-large end becomes the length; an empty
		// target returns early, because indexOf("") would match at every position.
		if (start < 0) start = 0;
		if (end < 0 || end > length) end = length;
		if (start >= end || target == null || target.length() == 0)
			return source;
		if (replacement == null) replacement = "";
	    int targetLength = target.length();
		int replacementLength = replacement.length();

		for (int pos = start; pos >= 0; ){
			pos = source.indexOf(target, pos);
			if (pos < 0 || (pos+targetLength) > end ) break;
			source = new StringBuffer(source.substring(0,pos)).append(replacement).
		  		append(source.substring(pos+targetLength)).toString();
		  	// Shifts end by the growth or shrink so it still marks the same character of the
		  	// original text.
		  	end  += (replacementLength - targetLength);
			// Resumes after the inserted text so it is never rescanned; replacing "a" with "aa"
			// therefore cannot loop.
			pos  += replacementLength;
			if (pos >= end) break;
		}
		return source;
	}
    public static String globalReplace(String source, String target, String replacement,
					   int start){
       	return globalReplace(source, target, replacement, start, -1);
	}
    public static String globalReplace(String source, String target, String replacement){
       	return globalReplace(source, target, replacement, 0, -1);
	}
    /**
     * Collapses each pair of backslashes into one, and scanning resumes after the new single one,
     * so a run of four becomes two.
     */
    public static String replaceDblBSlash(String source){
		return globalReplace(source,"\\\\","\\",0);
	}
    /**
     * Unconditional, unlike goodSlashes, which depends on the OS.
     */
    public static String replaceBSlash(String source){
       	if (source == null)
            return null;

		return source.replace('\\', '/');
	}
	public static String goodSlashesWindows(String source){
		return globalReplace(source,"/", "\\");
	}
	public static String goodSlashesUnix(String source){
		return globalReplace(source,"\\", "/");
	}
	/**
	 * Converts every separator to the one the os.name check selects: a backslash on Windows, a
	 * forward slash elsewhere.
	 */
	public static String goodSlashes(String source){
       	if (source == null)
            return null;

		if (isWindows()) return goodSlashesWindows(source);
		return goodSlashesUnix(source);
	}
	/**
	 * Drops one trailing separator only when the absolute path has a parent other than itself. For
	 * example "/tmp/" becomes "/tmp", but a root such as "/" has a null parent and keeps its
	 * slash.
	 */
	public static String removeLastSlash(String source){
       	if (source == null)
            return null;

		if ((source.endsWith("\\") || source.endsWith("/"))) {
			File file = new File((new File(source)).getAbsolutePath());
			String parentPath = file.getParent();
			if (parentPath != null
				&& !parentPath.equals(file.getPath())){
				source = source.substring(0,source.length()-1);
			}
		}
		return source;
	}
	public static String removeBeginSlash(String source){
       	if (source == null)
            return null;

		// All leading separators go, so the rest can be appended to a directory.
		int i = 0;
		while (i < source.length() && (source.charAt(i) == '/' || source.charAt(i) == '\\')) i++;
		return source.substring(i);
	}
	/**
	 * Climbs parents of the absolute path until none remain, then strips the root's trailing
	 * separator. For example "C:\a\b" ends at "C:\" and returns "C:"; on Unix the root "/" becomes
	 * "".
	 */
	public static String getDrive(String source){
       	if (source == null)
            return null;

		File file = new File((new File(source)).getAbsolutePath());
		source = file.getPath();
        while (true) {
			file = new File(source);
            String parentPath = file.getParent();
            if (parentPath == null || parentPath.length() <= 0
				|| parentPath.equals(source))
				break;
            source = parentPath;
        }
		if (source.endsWith("\\") || source.endsWith("/")){
			source = source.substring(0,source.length()-1);
		}
		return source;
	}
	/**
	 * Removes every double quote anywhere in the string, not just at the ends.
	 */
	public static String removeQuoteChars(String source){
		return globalReplace(source, "\"", "");
	}
	/**
	 * Wraps the value unless it already starts and ends with a quote; a lone "\"" is shorter than
	 * 2, so it is wrapped into three quotes.
	 */
	public static String quote(String source){
       	if (source == null)
            return null;
		if (source.length() < 2 || !source.startsWith("\"")
			|| !source.endsWith("\"")){
			source = "\""+source+"\"";
		}
		return source;
	}
	public static String unquote(String source){
       	if (source == null)
            return null;
		int length = source.length();
		if (length >= 2 && source.startsWith("\"") && source.endsWith("\"")){
			source = source.substring(1,length-1);
		}
		return source;
	}
	/**
	 * Strips all quotes first, then re-wraps only values containing a space or tab. For example
	 * "\"abc\"" gives abc and a b gives "a b".
	 */
	public static String quoteOrUnquote(String source){
       	if (source == null)
            return null;
		source = removeQuoteChars(source);
		if (source.indexOf(' ') >= 0 || source.indexOf('\t') >= 0){
			source = quote(source);
		}
		return source;
	}
	public static String quoteOrUnquoteOnlyOnW32(String source){
		// Elsewhere the value is returned unchanged.
		return isWindows() ? quoteOrUnquote(source) : source;
	}
    /**
     * A null array gives "" and a null separator becomes a space. The separator is added only once
     * text is non-empty, so elements whose toString is empty add no separator before them.
     * Elements must be non-null, since toString is called on each.
     */
    public static String arrayToString(Object[] args, String separator){
        int count = 0;
        if (args != null) count = args.length;

        if (separator == null) separator = " ";
        String text = "";
        for (int i = 0; i < count; i++){
            text += ((text.length()>0)? separator : "") +
                args[i].toString();
        }
        return text;
    }
    public static String arrayToString(Object[] args){
        return arrayToString(args," ");
    }
    public static String vectorToString(Vector v, String separator){
        return arrayToString((v == null) ? null : v.toArray(), separator);
    }
    public static void sortStringArray(String[] array){
        // In place, case-sensitive; a null array is left alone.
        if (array != null) Arrays.sort(array);
    }
    /**
     * Null gives an empty Vector rather than null.
     */
    public static Vector stringArrayToVector(String[] array){
        return (array == null) ? new Vector() : new Vector(Arrays.asList(array));
    }
    public static String[] vectorToStringArray(Vector v){
        // The elements must be Strings.
        return (v == null) ? null : (String[])v.toArray(new String[v.size()]);
    }
    public static String[] concatStringArrays(String[] first, String[] second){
        // A null array counts as empty.
        if (first == null) first = new String[0];
        if (second == null) second = new String[0];
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
    /**
     * Returns the first index in [beginIndex, endIndex) that matches, or -1; a negative endIndex
     * means the array length. A null val finds the first null entry. Otherwise null entries are
     * skipped, afterTrim trims both sides, and mustEqual overrides positionType. Without
     * mustEqual, both sides are upper-cased for ignoreCase, and positionType 1 means prefix, 2
     * means suffix and anything else means contains. Example: val "ab" in {"xAB","abc"} with
     * ignoreCase and type 1 compares "AB" against "XAB" (no) and "ABC" (yes), returning 1.
     */
    public static int locateString
    (String val, String[] array, int beginIndex, int endIndex, boolean ignoreCase, boolean mustEqual, boolean afterTrim, int positionType){
        if (array != null) {
            int length = array.length;
            if (beginIndex < 0) beginIndex = 0;
            if (endIndex < 0) endIndex = length;
            if (endIndex > length) endIndex = length;
			if (val == null) {
                for (int i = beginIndex; i < endIndex; i++){
					if (array[i] == null) return i;
                }
			}
			else{
				boolean match;
				String s;
				if (afterTrim) val = val.trim();
				if (ignoreCase && !mustEqual) val = val.toUpperCase();
				for (int i = beginIndex; i < endIndex; i++){
					match = false;
					s = array[i];
					if (s != null) {
						if (afterTrim) s = s.trim();
						if (ignoreCase && !mustEqual) s = s.toUpperCase();
						if (mustEqual) {
							if (ignoreCase)   match = s.equalsIgnoreCase(val);
							else 			  match = s.equals(val);
						}
						else {
							switch (positionType) {
								case 1 :
				                	match = s.startsWith(val);
									break;
								case 2 :
				                	match = s.endsWith(val);
									break;
								default:
				                	match = (s.indexOf(val) >= 0);
									break;
							}
						}
	                    if (match) return i;
					}
                }
            }
        }
        return -1;
    }
    /**
     * Exact, case-sensitive search over the whole array.
     */
    public static int locateString(String val, String[] array){
        return locateString(val, array, 0, -1, false, true, false, 0);
    }
	/**
	 * Returns the first existing path built as dir + base + fileSuffix + locale tag + extension,
	 * or null if none exists. The name is split at its last '.'. The outer loop runs over tags, so
	 * a more specific tag in any directory wins over a less specific one in the first. Example:
	 * "msg.txt", suffix "X", locale fr_CA and default en_US try msgX_fr_CA.txt, msgX_fr.txt,
	 * msgX_en_US.txt, msgX_en.txt and then msgX.txt.
	 */
	public static String getLocalizedFileName(String fileName, Locale locale,
		String fileSuffix){
		int searchDirCount = 0;
		String[] searchDir;
		// get correct searchDir
		if (searchDirectories == null || searchDirectories.length == 0
			|| (new File(fileName)).isAbsolute()){
			searchDir = new String[]{""};
			searchDirCount = 1;
		}
		else {
			searchDir = new String[searchDirectories.length];
			for (int i = 0; i < searchDirectories.length; i++){
				String dir = searchDirectories[i];
				if (dir != null){
					dir = dir.trim();
					if (dir.length() != 0
						&& !dir.endsWith("/")
						&& !dir.endsWith("\\")){
						dir += goodSlashes("/");
					}
					searchDir[searchDirCount++] = dir;
				}
			}
			if (searchDirCount == 0){
				searchDir = new String[]{""};
				searchDirCount = 1;
			}
		}
		if (fileSuffix == null) fileSuffix="";
		String fileNameLessExt;
		String ext;
		int pos	= fileName.lastIndexOf('.');
		if (pos != -1){
			fileNameLessExt = fileName.substring(0, pos);
			ext = fileName.substring(pos);
		}
		else {
			fileNameLessExt = fileName;
			ext = "";
		}
		fileNameLessExt += fileSuffix;
		Locale[] locales = null;
		// A locale whose toString equals the default's is handled as if none were given, so its
		// tags are not tried twice.
		if (locale != null && !locale.toString().equals(Locale.getDefault().toString()) ){
			locales = new Locale[2];
			locales[0] = locale;
			locales[1] = Locale.getDefault();
		} else {
			locales = new Locale[1];
			locales[0] = Locale.getDefault();
		}
		// Seven slots cover up to three tags for each of two locales plus the untagged entry.
		String localeFileNames[] = new String[7];
		int count = 0;
		for (int i = 0; i < locales.length; i++) {
			String language = locales[i].getLanguage();
			String country  = locales[i].getCountry();
			String variant  = locales[i].getVariant();
			String candidates[] = new String[3];
			int candidateCount = 0;
		    if (language != null && language.length() > 0 && country != null
		    	&& country.length() > 0 && variant != null
		    	   && variant.length() > 0)
				candidates[candidateCount++] =
					"_" + language + "_" + country + "_" + variant;
			if (language != null && language.length() > 0 && country != null
		    	&& country.length() > 0)
				candidates[candidateCount++] =
					"_" + language + "_" + country;
			if (language != null && language.length() > 0)
				candidates[candidateCount++] = "_" + language;
			for (int j = 0; j < candidateCount; j++){
				int index = 0;
				for (index = 0; index < count; index++){
					if (candidates[j].equals(localeFileNames[index])){
					   	break;
					}
				}
				if (index >= count){
			   		localeFileNames[count++] = candidates[j];
			   	}
			}
		}
		// The untagged name is always tried last.
		localeFileNames[count++] = "";
		for (int i = 0; i < count; i++){
			for (int j = 0; j < searchDirCount; j++){
				String fileNameTest = searchDir[j]
					+ fileNameLessExt
					+ localeFileNames[i]
					+ ext;
				File file = new File(fileNameTest);
				if (file.exists()) return fileNameTest;
			}
		}
		return null;
	}
	/**
	 * Tries suffixes in this order: "WIN" only when BldUtil.getPrefix() returns "W32", then that
	 * prefix, then no suffix unless the prefix is already empty. The first non-empty result wins.
	 */
	public static String getLocalizedFileName(String fileName, Locale locale){
		String[] suffixes = new String[3];
		int count = 0;
		String fileSuffix = BldUtil.getPrefix();
		if (fileSuffix.equals("W32")) suffixes[count++] = "WIN";
		suffixes[count++] = fileSuffix;
		if (!fileSuffix.equals("")) suffixes[count++] = "";
		for (int i = 0; i < count; i++){
			String result =
				getLocalizedFileName(fileName,locale, suffixes[i]);
			if (result != null && result.length() > 0)
				return result;
		}
		return null;
	}
	/**
	 * A null searchDirs falls back to the shared list, and an absolute name is returned as is.
	 * When no candidate exists, the last one built is returned rather than null; null comes back
	 * only if no non-null directory was tried.
	 */
	public static String getSearchedFilePath(String fileName, String[] searchDirs){
		if (searchDirs == null) searchDirs = searchDirectories;
		if ((new File(fileName)).isAbsolute()) return fileName;
		String result = null;
		if (searchDirs != null){
			for (int i = 0; i < searchDirs.length; i++){
				String dir = searchDirs[i];
				if (dir != null){
					dir = dir.trim();
					if (dir.length() != 0
						&& !dir.endsWith("/")
						&& !dir.endsWith("\\")){
						dir += goodSlashes("/");
					}
					result = dir + fileName;
					if ((new File(result)).exists()) return result;
				}
			}
		}
		return result;
	}
	public static String getSearchedFilePath(String fileName){
		return getSearchedFilePath(fileName, null);
	}
}
