package com.ibm.itcins.ica1.utils;

import java.util.StringTokenizer;

/**
 * A utility class to format version
 */
public class VersionConvertor {
    
    /**
     * Public, and getFormatString returns this same array, so callers can change the formats after
     * validation.
     */
    public String[] instanceFormat;
    /**
     * Convertor Constructor
     */
    public VersionConvertor(String[] formats) {
    	
		// Valid formats are cloned so later changes to the caller's array have no effect. Invalid
		// ones fall back to {"V.R","M","F"}.
		if (checkFormatString(formats)) {
		    instanceFormat = (String[]) formats.clone();
		} else {
		    instanceFormat = new String[3];
		    instanceFormat[0] = "V.R"; //$NON-NLS-1$
		    instanceFormat[1] = "M"; //$NON-NLS-1$
		    instanceFormat[2] = "F"; //$NON-NLS-1$
		}
	}

    public VersionConvertor() {
		instanceFormat = new String[3];
		instanceFormat[0] = "V.R"; //$NON-NLS-1$
		instanceFormat[1] = "M"; //$NON-NLS-1$
		instanceFormat[2] = "F"; //$NON-NLS-1$
    }
    
    /**
     * Each dot-separated token must repeat a single letter out of V, R, M, F, e.g. "VV.RR". A null
     * array, an empty array or a null/empty element fails. Empty tokens are skipped, so "V..R"
     * passes.
     */
    private boolean checkFormatString (String[] formats) {
		if ((formats == null) || (formats.length == 0)) {
		    return false;
		}
		int i;
		char c;
		for (i = 0; i < formats.length; i++) {
		    if ((formats[i] == null) || (formats[i].length() == 0)){
				return false;
		    }
		    StringTokenizer tokens = new StringTokenizer(formats[i], "."); //$NON-NLS-1$
		    while (tokens.hasMoreTokens()) {
		    	String tmp = tokens.nextToken();
		    	c = tmp.charAt(0);
				if ((c != 'V') && (c != 'R') && (c != 'M') && (c != 'F')) {
				    return false;
				}
				for (int t = 1; t < tmp.length(); t++) {
				    if (tmp.charAt(t) != c) {
				    	return false;
				    }
				}
		    }
		}
		return true;
    }

    public String[] getFormatString () {
    	return instanceFormat;
    }

    /**
     * Needs exactly four numeric strings (V, R, M, F); anything else gives null.
     */
    public String[] formatVRMF (String[] vrmf) {
		if ((vrmf == null) || (vrmf.length != 4)) {
		    return null;
		}
		int i;
	
		for (i = 0; i < 4; i++) {
		    if (vrmf[i] == null) {
				return null;
		    }
		    try {
				Integer.parseInt(vrmf[i]);
		    } catch (NumberFormatException nfe) {
				return null;
		    }
		}
		String[] output = new String[instanceFormat.length];
		for (i = 0; i < instanceFormat.length; i++) {
			String tmpStr = instanceFormat[i];
			output[i] = ""; //$NON-NLS-1$
		    StringTokenizer tokens = new StringTokenizer(tmpStr, "."); //$NON-NLS-1$
		    while (tokens.hasMoreTokens()) {
		    	tmpStr = tokens.nextToken();
				int index;
				switch (tmpStr.charAt(0)) {
				case 'V':
				    index = 0;
				    break;
				case 'R':
				    index = 1;
				    break;
				case 'M':
				    index = 2;
				    break;
				case 'F':
				    index = 3;
				    break;
				// Any other letter maps to F.
				default:
				    index = 3;
				}
				// Token length is a minimum width padded with leading zeros, and longer values are
				// not cut. Example: format "VV.RR" with {"5","1","0","3"} gives "05.01"; the
				// default formats give {"5.1","0","3"}.
				int tminlen = tmpStr.length() - vrmf[index].length();
				String prezero = ""; //$NON-NLS-1$
				if (tminlen > 0) {
					for (int z=0; z < tminlen; z++) {
						prezero += "0"; //$NON-NLS-1$
					}
				}
				prezero += vrmf[index];

				if (output[i].length() == 0) {
				    output[i] = prezero;
				} else {
				    output[i] += ("."+prezero); //$NON-NLS-1$
				}
		    }
		}
		return output;
    }

    /**
     * This methos is used to convert version from String to its number 
     * representation
     * @param vrmf -- version strings
     * @return version number represented by Int array
     */ 
    public static int[] getVersion(String[] vrmf) {
		// All strings are joined into one dotted sequence and the first four fields are used, e.g.
		// {"5.2","1"} gives 5,2,1,0. Non-numeric fields give 0, and fields past the fourth are
		// ignored.
		if (vrmf == null) {
		    return null;
		}
	
		int[] version = new int[4];
		int I, J;
		StringBuffer tmpStr = new StringBuffer();
		String token;
	
		for (I = 0; I < 4; I++) {
		    version[I] = 0;
		}
	
		for (I = 0; I < vrmf.length; I++ ) {
		    StringTokenizer tokens = new StringTokenizer(vrmf[I], ".", false); //$NON-NLS-1$
		    while (tokens.hasMoreTokens()) {
				token = (tokens.nextToken()).trim();
				if (tmpStr.length() == 0) {
				    tmpStr.append(token);
				} else {
				    tmpStr.append(".").append(token); //$NON-NLS-1$
				}			
		    }
		}
		
		// The "x" padding guarantees four tokens; each "x" fails to parse and leaves 0.
		tmpStr.append(".x.x.x.x.");	//I'm lazy //$NON-NLS-1$

		StringTokenizer tokens = new StringTokenizer(tmpStr.toString(), ".", false); //$NON-NLS-1$
		for (I = 0; I < 4; I++) {
		    version[I] = 0;
		    try {
				token = (tokens.nextToken()).trim();
				J = Integer.parseInt(token);
				version[I] = J;
		    } catch (Exception e) {
		    	//version[I] stays 0
		    }
		}
		return version;
    }

    /**
     * this method is used to handle feature version. Feature version may not have the 
     * standard format. For example we may have 5.2.0.1_1 which will break the getVersion method
     * We also allow to have the last field missing. 
     * @param vrmf -- version strings
     * @param treatEight -- return null if any field is not a plain number
     * @return String array representing version number, each one for a valid digit  
     * or "0"
     */ 
    public static String[] getStringVersion(String[] vrmf, boolean treatEight) {
		// Returns null only for null input, or for a non-numeric field when treatEight is true.
		if (vrmf == null) {
		    return null;
		}
		int I, J;
		StringBuffer tmpStr = new StringBuffer();
		String token;
		String[] version = {"0", "0","0","0"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		boolean error = false;
		
		for (I = 0; I < vrmf.length; I++ ) {
			StringTokenizer tokens = new StringTokenizer(vrmf[I], ".", false); /*$NON-NLS-1$*/
			while (tokens.hasMoreTokens()) {
				token = (tokens.nextToken()).trim();
				if (tmpStr.length() == 0) {
					tmpStr.append(token);
				} else {
					tmpStr.append(".").append(token); //$NON-NLS-1$
				}			
			}
		}
		
		// The "x" padding fails to parse too and sets error. So with treatEight, a version with
		// fewer than four fields also gives null.
		tmpStr.append(".x.x.x.x.");	//I'm lazy //$NON-NLS-1$

		StringTokenizer tokens = new StringTokenizer(tmpStr.toString(), ".", false); //$NON-NLS-1$
		for (I = 0; I < 4; I++) {
			try {
				token = (tokens.nextToken()).trim();
				version[I] = token;
				// The parse only validates the field; J is not kept.
				J = Integer.parseInt(version[I]);
			} catch (NumberFormatException ne) {
				error = true;
				String temp = ""; //$NON-NLS-1$
				// A non-numeric field keeps its leading digits, e.g. "1_1" becomes "1" and "abc"
				// becomes "0".
				version[I] = version[I].trim();
				for (J = 0; J < version[I].length(); J++) {
					char c = version[I].charAt(J);
					if (Character.isDigit(c)) {
						temp += c;
					} else {
						break;
					}
				}
				version[I] = temp;
				if (version[I].length() == 0) {
					version[I] = "0"; //$NON-NLS-1$
				}
			}
		}

		if (error && treatEight) {
			return null;
		} else {
			return version;
		}
    }
}
