package com.ibm.itcins.ica1.utils;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

/**
* Extensions to a <i>ListResourceBundle</i> that provides default values to 
* requested resources (no <i>MissingResourceException</i> exception when a default is given).
* Adds support for <i>int</i>, <i>boolean</i> data elements.
* Implements {@link #substParams substParams} method.
**/
abstract public class ConstResourceBundle extends ListResourceBundle
{
	
	public String getString(String key,String defaultVal)
	{
		// The default replaces only a missing key. A value of the wrong type still throws
		// ClassCastException.
		try {return super.getString(key);} catch (MissingResourceException e) {return defaultVal;}
	}

	public String [] getStringArray(String key,String [] defaultVal)
	{
		try {return super.getStringArray(key);} catch (MissingResourceException e) {return defaultVal;}
	}
	
	public int getInt(String key)
	{
		Object obj = super.getObject(key);
		// A String value is parsed and may throw NumberFormatException. Any other value must be a
		// Number, or a ClassCastException is thrown.
		return ( (obj instanceof String)? Integer.parseInt((String) obj) : ((Number)obj).intValue()  );     
	}

	public int getInt(String key, int defaultVal)
	{
		try {return getInt(key);} catch (MissingResourceException e) {return defaultVal;}
	}

	public boolean getBoolean(String key)
	{
		Object obj = super.getObject(key);
		if (obj instanceof String) {
			String val = (String) obj;
			// Only these words are accepted, ignoring case. Any other String falls through to the
			// Boolean cast and throws ClassCastException.
			if (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("t") || val.equalsIgnoreCase("y") || val.equalsIgnoreCase("1")) return true;
			if (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("no") || val.equalsIgnoreCase("f") || val.equalsIgnoreCase("n") || val.equalsIgnoreCase("0")) return false;
		}
		return  ((Boolean)obj).booleanValue();
	}

	public boolean getBoolean(String key, boolean defaultVal)
	{
		try {return getBoolean(key);} catch (MissingResourceException e) {return defaultVal;}
	}

	public Object getObject(String key,Object defaultVal)
	{
		try {return super.getObject(key);} catch (MissingResourceException e) {return defaultVal;}
	}

	/**
	* Substitutes parameters contained in the string <i>source</i>. 
	* Possible parameter substitution symbols are: {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9},
	* {{} and {}}. A symbol is replaced by the <i>param</i> element of the same index when present;
	* otherwise {0}...{9} are removed and {{} and {}} become { and } respectively.
	* @param source The source string to be modified.
	* @param param All the substitution values for parameters.
	* @return Retuns a <i>String</i> containing <i>source</i> or this string appropriately parsed.
	**/

	public static String substParams(String source, String[] param) {
		// Indexes 10 and 11 are the escapes. A param array with more than 10 entries substitutes
		// param[10] and param[11] for them instead.
		String possible[]={"{0}","{1}","{2}","{3}","{4}","{5}","{6}","{7}","{8}","{9}","{{}","{}}"};
		if (source==null) {return null;}
		int p = source.indexOf("{");
		if (p < 0) { return source;}
		String rez = source;
		// At least three characters must remain from p for a symbol to match. param must not be
		// null once a '{' is found.
		while ( p>=0 && p<=rez.length()-3 ) {
			String sym = rez.substring(p,p+3);
			for(int i=0; i< possible.length; i++) {
				if (sym.equals(possible[i])) {
					String par = (i<param.length?param[i]:(i<10?null:possible[i].substring(1,2)));
					if (par==null) {par="";}
					rez = rez.substring(0,p) + par + rez.substring(p+3);
					// Searching resumes after the inserted text, so it is never rescanned. For
					// example "{0}x" with {"ab"} gives "abx", and p becomes 2 after the increment.
					p += par.length()-1;
					break;
				}
			}
			p++;
			if (p>=rez.length()) {return rez;}
			p = rez.indexOf("{",p);
		}
		return rez;
	}

}
