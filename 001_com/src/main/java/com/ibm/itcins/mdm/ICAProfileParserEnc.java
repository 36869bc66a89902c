package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAProfileParser;

import java.io.IOException;
import java.util.Date;

/**
 * This class handles the .profile conversion because in our case a
 * given property file can have several versions of a property value
 * for the same property key. These versions are stored using a suffix
 * value, for example:
 *
 * <ul>
 * <li> "-clr" suffix value - the clear version of the property value</li>
 * <li> empty suffix value - the encrypted version of the property value</li>
 * </ul>
 *
 * The methods in this class provide the mechanism for handling key and value concatenation.
 * The key versions are represented by 1 (clear), 2 (encrypted), 0 (no suffix) and -1 (missing key).
 */

public class ICAProfileParserEnc extends ICAProfileParser {

	/**
	 * 	support for multi-line values (where lines are terminated using '\' character
	 */
	public boolean acceptContinuationLines = false;
	/**
	 * 	support for special character sequences (\t == tab character, ...)
	 */
	public boolean convertAsProperties = false;

	/**
	 * 	suffix value for clear attachment
	 */
	public String suffixClear = "";
	/**
	 * 	suffix value for encrypted attachment
	 */
	public String suffixEncrypted = "";
	/**
	 * 	if true the suffixes are applied to the values instead of the keys
	 */
	public boolean applySuffixToValue = false;

	/**
	 * 	get acceptContinuationLines
	 */
	public boolean getAcceptContinuationLines()
	{
	  return acceptContinuationLines;
	}

	/**
	 * 	set the acceptContinuationLines value
	 */
	public void setAcceptContinuationLines(boolean asc)
	{
	  this.acceptContinuationLines = asc;
	}

	/**
	 * 	get convertAsProperties
	 */
	public boolean getConvertAsProperties()
	{
	  return convertAsProperties;
	}

	/**
	 * 	set the convertAsProperties value
	 */
	public void setConvertAsProperties(boolean cap)
	{
	  convertAsProperties = cap;
	}

	/**
	 * 	get the suffix clear
	 */
	public String getSuffixClear()
	{
	  return suffixClear;
	}

	/**
	 * 	set the suffix clear
	 */
	public void setSuffixClear(String sc)
	{
	  this.suffixClear = sc;
	}

	/**
	 * 	get the suffix encrypted
	 */
	public String getSuffixEncrypted()
	{
	  return suffixEncrypted;
	}

	/**
	 * 	set the suffix encrypted
	 */
	public void setSuffixEncrypted(String se)
	{
	  this.suffixEncrypted = se;
	}

	/**
	 * 	get the applySuffixToValue
	 */
	public boolean getApplySuffixToValue()
	{
	  return applySuffixToValue;
	}

	/**
	 * 	set the applySuffixToValue
	 */
	public void setApplySuffixToValue(boolean ast)
	{
	  this.applySuffixToValue = ast;
	}

	/**
	 * 	Returns the version of the key: clear or encrypted.
	 *	@param source: the String array to be searched into
	 *	@return 1 for clear, 2 for encrypted, 0 for no suffix or -1 if the key is missing.
	 */
	public int getProfileStringGeneralCase(String[] source, String section, String key, String default_value)
	{
	  // The version is read from how the stored value ends, not from the key. With only the clear
	  // suffix set, anything not ending in it counts as encrypted. With only the encrypted suffix
	  // set, anything not ending in it counts as clear. Example with suffixClear "-clr": "abc-clr"
	  // gives 1 and "abc" gives 2.
	  if (applySuffixToValue)
	  {
	    // Read through this class's getProfileString, so when convertAsProperties is set the
	    // suffix test runs on the unescaped value.
	    String value = this.getProfileString( source, section, key, null );
	    if (value == null) return -1;

        if ((suffixClear != null && suffixClear.length() != 0) || (suffixEncrypted != null && suffixEncrypted.length() != 0))
        {
          if ((suffixClear != null && suffixClear.length() > 0) && (suffixEncrypted == null || suffixEncrypted.length() == 0))
          {
          	return (value.endsWith(suffixClear) ? 1 : 2);
          }
          else if ((suffixClear == null || suffixClear.length() == 0) && (suffixEncrypted != null && suffixEncrypted.length() > 0))
          {
            return (value.endsWith(suffixEncrypted) ? 2 : 1);
          }
          else
          {
            // With both suffixes set, the clear one is tested first, so a value ending in both
            // counts as clear; a value ending in neither gives 0.
            return (value.endsWith(suffixClear) ? 1
                                                : (value.endsWith(suffixEncrypted) ? 2 : 0));
          }
        }
        else return 0;
	  }
	  else
	  {
        // The suffixed key is probed before the bare key, so a suffixed entry wins when both
        // exist. Example with suffixClear "._clr": if "pwd._clr" is present the result is 1,
        // otherwise a bare "pwd" gives 2.
        if ((suffixClear != null && suffixClear.length() != 0) || (suffixEncrypted != null && suffixEncrypted.length() != 0))
        {
          if ((suffixClear != null && suffixClear.length() > 0) && (suffixEncrypted == null || suffixEncrypted.length() == 0))
          {
      	    if (this.getProfileString( source, section, key + suffixClear, null ) != null)
      	      return 1;
      	    else if (this.getProfileString( source, section, key, null ) != null)
      	      return 2;
      	    else
      	      return -1;
          }
          else if ((suffixClear == null || suffixClear.length() == 0) && (suffixEncrypted != null && suffixEncrypted.length() > 0))
          {
                if (this.getProfileString( source, section, key + suffixEncrypted, null ) != null)
                  return 2;
                else if (this.getProfileString( source, section, key, null ) != null)
                  return 1;
                else
                  return -1;
          }
          else
          {
                // The probe order is the clear variant, then the encrypted variant, then the bare
                // key (0).
                if (this.getProfileString( source, section, key + suffixClear, null ) != null)
                    return 1;
                else if (this.getProfileString( source, section, key + suffixEncrypted, null ) != null)
                    return 2;
                else if (this.getProfileString( source, section, key, null ) != null)
                    return 0;
                else
                    return -1;
          }
        }
        else
        {
          if (this.getProfileString( source, section, key, null ) != null)
            return 0;
          else
            return -1;
        }
	  }
	}

	/**
	 * 	Returns the key value. The clrenc can be 1 (clear), 2 (encrypted) or 0 (no suffix)
	 */
	public String getProfileStringGeneral(int clrenc, String[] source, String section, String key, String default_value)
	{
	  // Value mode strips the suffix for clrenc only when the value actually ends with it. A
	  // clrenc of 0 or any other number returns the stored value untouched. Example: clrenc 1 and
	  // "abc-clr" give "abc".
	  if (applySuffixToValue)
	  {
	    String returnValue = this.getProfileString( source, section, key, null );

	    // The default is returned as given and is never stripped.
	    if (returnValue == null) returnValue = default_value;
	    else
	    {
          switch (clrenc)
          {
            case 1:  if (suffixClear != null && suffixClear.length() > 0) if (returnValue.endsWith(suffixClear)) returnValue = returnValue.substring(0, returnValue.length() - suffixClear.length());
                                             break;
            case 2: if (suffixEncrypted != null && suffixEncrypted.length() > 0) if (returnValue.endsWith(suffixEncrypted)) returnValue = returnValue.substring(0, returnValue.length() - suffixEncrypted.length());
                                             break;
          }
	    }

	    return returnValue;
	  }
	  else
	  {
        // Key mode looks up the key plus the suffix for clrenc, where a null suffix adds nothing;
        // 0 or -1 read the bare key.
        switch (clrenc)
        {
          case 1: key = key + (suffixClear != null ? suffixClear : "");
                                          break;
          case 2: key = key + (suffixEncrypted != null ? suffixEncrypted : "");
                                          break;
        }

	    return this.getProfileString( source, section, key, default_value);
	  }
	}

	/**
	 * 	Returns the key value.
	 */
	public String getProfileStringGeneral(String[] source, String section, String key, String default_value)
	{
	  // This takes two passes: the version is detected first, then the value is read for that
	  // version, so a missing key (-1) yields default_value.
	  return this.getProfileStringGeneral(this.getProfileStringGeneralCase(source, section, key, default_value), source, section, key, default_value);
	}

	/**
	 * 	Sets the key value. The clrenc can be 1 (clear), 2 (encrypted) or 0 (no suffix).
	 */
	public String[] setProfileStringGeneral(int clrenc, String[] source, String section, String key, String value)
	{
	  // Value mode marks the version by appending the suffix to the value under a single key.
	  // Example: clrenc 1 and "abc" store "abc-clr", which setProfileString then escapes when
	  // convertAsProperties is set.
	  if (applySuffixToValue)
	  {
        switch (clrenc)
        {
          case 1 : value = value + (suffixClear != null ? suffixClear : "");
                                          break;
          case 2 : value = value + (suffixEncrypted != null ? suffixEncrypted : "");
                                          break;
        }

        return this.setProfileString( source, section, key, value);
	  }
	  else
	  {
        // Each setProfileString result feeds the next call, so all edits land in the same
        // resulting array.
        String[] returnValue = source;

	    switch (clrenc)
	    {
	      // Each case first writes null under the other key variants, then writes the value under
	      // its own. The length checks skip a variant whose suffix is empty, because that variant
	      // names the bare key, which is either handled already or is the key being written.
	      case 1:
	                          if (suffixClear != null && suffixClear.length() > 0) returnValue = this.setProfileString( returnValue, section, key, null);
	                          if (suffixEncrypted != null && suffixEncrypted.length() > 0) returnValue = this.setProfileString( returnValue, section, key + suffixEncrypted, null);
	                          returnValue = this.setProfileString( returnValue, section, key + suffixClear, value);
	                          break;
	      case 2:
	                          if (suffixEncrypted != null && suffixEncrypted.length() > 0) returnValue = this.setProfileString( returnValue, section, key, null);
	                          if (suffixClear != null && suffixClear.length() > 0) returnValue = this.setProfileString( returnValue, section, key + suffixClear, null);
	                          returnValue = this.setProfileString( returnValue, section, key + suffixEncrypted, value);
	                          break;
	      // clrenc 0 and any other number write the bare key after nulling both suffixed variants.
	      default:            if (suffixClear != null && suffixClear.length() > 0) returnValue = this.setProfileString( returnValue, section, key + suffixClear, null);
	                          if (suffixEncrypted != null && suffixEncrypted.length() > 0) returnValue = this.setProfileString( returnValue, section, key + suffixEncrypted, null);
	                          returnValue = this.setProfileString( returnValue, section, key, value);
	                          break;
	    }

	    return returnValue;
	  }
	}

	/**
	 * 	Sets the key value without extension.
	 */
	public String[] setProfileStringWithoutSuffix(String[] source, String section, String key, String value)
	{
	  return this.setProfileStringGeneral(0, source, section, key, value);
	}

	/**
	 * 	Sets the clear version of the key value.
	 */
	public String[] setProfileStringClear(String[] source, String section, String key, String value)
	{
	  return this.setProfileStringGeneral(1, source, section, key, value);
	}

	/**
	 * 	Sets the encrypted version of the key value.
	 */
	public String[] setProfileStringEncrypted(String[] source, String section, String key, String value)
	{
	  return this.setProfileStringGeneral(2, source, section, key, value);
	}

	/**
	 *	Converts a properties file content into the corresponding String array representation
	 *	@param source: the String array to be converted
	 *	@return the new formated String array
	 */
	public String[] processContinuationLines(String[] source)
	{
		// A null array returns null, and null lines are treated as empty.
		if (source == null) return null;

		int		totLines = source.length;
		String[]	result = new String[totLines];
		// noOfLines indexes the logical line being built; a non-null result[noOfLines] means a
		// continuation is pending.
		int		noOfLines = 0;

		int		i;

		for (i=0; i<totLines; i++)
		{
		  result[i] = null;
		  String	line = source[i];

		  if (line == null)
		  line = "";

		  if (result[noOfLines] == null)
		  {
            // A comment line that starts a logical line is never continued, even if it ends in a
            // backslash. One met while a continuation is pending is joined like any other line.
            if (isLineCommented(line))
            {
              result[noOfLines] = line;
              noOfLines++;
            }
            else if (isLineToBeContinued(line))
            {
              // The trailing backslash is dropped, and leading blanks of the following lines are
              // kept as read. Example: the lines a=1\ then 2 then b=3 become a=12 and b=3.
              result[noOfLines] = line.substring(0, line.length()-1);
            }
            else
            {
              result[noOfLines] = line;
              noOfLines++;
            }
		  }
		  else
		  {
            if (isLineToBeContinued(line))
            {
              String l = result[noOfLines];
              result[noOfLines] = l + line.substring(0, line.length()-1);
            }
            else
            {
              String l = result[noOfLines];
              result[noOfLines] = l + line;
              noOfLines++;
            }
		  }
		}

		// A last line that still ends in a continuation leaves a pending entry; counting it here
		// keeps it.
		if (noOfLines < totLines && result[noOfLines] != null) noOfLines++;

		// The array is shortened only when lines were joined; otherwise the full-size array is
		// returned.
		if (noOfLines < totLines)
		{
		  String[] oldArray = result;
		  result = new String[noOfLines];
		  System.arraycopy(oldArray, 0, result, 0, noOfLines);
		}

		return result;
	}

	/**
     * 	Verifies if the first or the second lines are date comment of properties file pattern.
     * 	If such comment is found, it will be dynamically changed with the present date value.
     *  @param source is the String array to search into.
     *   @return the new String array (with the modified value of the date comment line) or the input String[] if no date comment is found.
     */
	public String[] processPropertiesCommentedDateLine(String source[])
    {
        // Only the first two lines are examined, and only those starting with '#' or '!'.
        if (source == null) return source;

    	for (int i=0; i<2 && i<source.length; i++)
    	{
          if (source[i] != null)
          {
          	String line;
            // Padding with spaces, and turning tabs into spaces, gives every token a delimiter on
            // both sides for the searches below.
            if (source[i].startsWith("#") || source[i].startsWith("!"))
              line = " "+source[i].substring(1).trim().replace('\t', ' ')+" ";
            else
              continue;
            boolean isDate = false;
            int poz = -1;
            // A line counts as a date comment when some ':' has an integer on each side, bounded
            // by a space, ':' or ','. Example: "# saved 10:30" becomes " saved 10:30 "; "10" and
            // "30" both parse, so it matches.
            while ((poz = line.indexOf(':', poz+1)) >= 0)
            {
              int p1 = line.lastIndexOf(' ', poz-1);
              int p = line.lastIndexOf(':', poz-1); if (p > p1) p1 = p;
              p = line.lastIndexOf(',', poz-1); if (p > p1) p1 = p;
              int p2 = line.indexOf(' ', poz+1);
              // p2 becomes the nearest of the following space, ':' or ','.
              p = line.indexOf(':', poz+1); if (p2 < 0 || p >= 0 && p < p2) p2 = p;
              p = line.indexOf(',', poz+1); if (p2 < 0 || p >= 0 && p < p2) p2 = p;
              if (p1 >= 0 && p2 >= 0)
              {
            	try
            	{
            	  Integer.parseInt(line.substring(p1+1, poz).trim());
            	  Integer.parseInt(line.substring(poz+1, p2).trim());
            	  isDate = true;
                } catch (Exception e) {
                  // not a time value, try the next ':'
                }
            	if (isDate) break;
              }
            }

            if (isDate)
            {
            	// The caller's array is cloned, not modified. Only the first matching line is
            	// replaced, and it always gets a '#' prefix even if it had '!'.
            	String[] result = (String[])source.clone();
            	result[i] = "#" + new Date().toString();
            	return result;
            }
          }
        }

        return source;
    }

	/**
	 *	Reads an ASCII type of file and returns a String[] with the content of the file.
	 *	Allows formating of the properties files (special characters (escape sequences\t==tab), commented lines...).
     *  @param acceptContinuationLines if true the file loading in multiline mode is supported
	 * @throws IOException file could not be read
	 */
	public String[] readAsciiFileCont(boolean acceptContinuationLines, String fileName, boolean bypassIOErrors, String encKey) throws IOException
	{
	  // The parameter shadows the field of the same name, so the field is ignored here.
	  if (!acceptContinuationLines) return ICAProfileParser.readAsciiFile(fileName, bypassIOErrors, encKey);
	  else return processContinuationLines(ICAProfileParser.readAsciiFile(fileName, bypassIOErrors, encKey));
	}

	/**
	 *	Reads an ASCII type of file and returns a String[] with the content of the file.
	 *	Continuation lines are joined, no special character support
     *  @param fileName the file name to be loaded
     *  @param bypassIOErrors if this parameter is true the file reading does not break in case of file not found
     *  @param encKey file encoding key
     * @throws IOException file could not be read
	 */
	public String[] readAsciiFileCont(String fileName, boolean bypassIOErrors, String encKey) throws IOException
	{
	  // Continuation lines are joined whatever the acceptContinuationLines field holds.
	  return readAsciiFileCont(true, fileName, bypassIOErrors, encKey);
    }

	/**
	 *	Reads an ASCII type of file and returns a String[] with the content of the file.
	 *	Continuation lines are joined, no special character support
     *  @param fileName the file name to be loaded
     * @throws IOException file could not be read
	 */
	public String[] readAsciiFileCont(String fileName) throws IOException
	{
	  // Lines are always joined here, and the encoding field is used.
	  return readAsciiFileCont(true, fileName, false, encoding);
    }

	/**
	 *	The same as ICAProfileParser.getProfileString but at the end of the method converts the
	 *	String value found using the rules from the Property getter
	 *	@param section is the name of the section from which the key name value has to be extracted
	 *	@param key is the name of the key to be searched for in the given section
	 *	@param source is the String array where the msearch has to be done
	 *	@param default_value is the value to be returned if the section or the key is missing
	 *	@return the value associated to the key in the section or the default String if the section or the key doesn't exist
	 */
	public String getProfileStringProp(boolean convertAsProperties, String[] source, String section, String key, String default_value)
	{
		// super is required here: this class's getProfileString delegates to this method, so
		// calling it would recurse without end. A null default separates a missing key from a
		// found one, and default_value is returned unconverted.
		String 	rez = super.getProfileString(source, section, key, null);
    	if (rez == null) return default_value;
    	else if (convertAsProperties) return loadConvert(rez);
    	else return rez;
	}

	/**
	 *	The same as ICAProfileParser.getProfileString but it converts the
	 *	String value found using the rules from the Property getter
	 *	@param section is the name of the section from which the key name value has to be extracted
	 *	@param key is the name of the key to be searched for in the given section
	 *	@param source is the String array where the msearch has to be done
	 *	@param default_value is the value to be returned if the section or the key is missing
	 *	@return the value associated to the key in the section or the default String if the section or the key doesn't exist
	 */
	public String getProfileStringProp(String[] source, String section, String key, String default_value)
	{
	  return getProfileStringProp(true, source, section, key, default_value);
	}

	/**
	 *	The same as ICAProfileParser.setProfileString but first converts the
	 *	Property value received as a parameter using the rules from the Property setter
	 *	@param section is the name of the section from which the key name value has to be extracted
	 *	@param key is the name of the key to be searched for in the given section
	 *	@param source is the String array where the msearch has to be done
	 *	@param val is the value to be set to the associated key.
	 */
	public String[] setProfileStringProp(boolean convertAsProperties, String[] source, String section, String key, String val)
	{
	  // super is used for the same reason as in getProfileStringProp: this class's
	  // setProfileString delegates here.
	  if (convertAsProperties) return super.setProfileString(source, section, key, saveConvert(val));
	  else return super.setProfileString(source, section, key, val);
	}

	/**
	 *	The same as ICAProfileParser.setProfileString but converts the
	 *	Property value received as parameter using the rules from the Property setter
	 *	@param section is the name of the section from which the key name value has to be extracted
	 *	@param key is the name of the key to be searched for in the given section
	 *	@param source is the String array where the msearch has to be done
	 *	@param val is the value to be set to the associated key.
	 */
	public String[] setProfileStringProp(String[] source, String section, String key, String val)
	{
	  return setProfileStringProp(true, source, section, key, val);
	}

	/**
	 *  Reads the file with contents split onto the lines as the same as Properties do.
     *  @param fileName the name of the file to read
     *  @return the String array content for the <i>fileName</i> given
     * @throws IOException file could not be read
	 */
	public String[] readAsciiFile(String fileName) throws IOException
	{
	  // Unlike readAsciiFileCont(String), this one honours the acceptContinuationLines field.
	  return readAsciiFileCont(this.acceptContinuationLines, fileName, false, this.encoding);
    }


	/**
	 * 	Returns the value of the specified property in a properties-file type of String array.
     *  @param source the source String array to be processed
     *  @param section the section name to be searched for
 	 *  @param key the key in that section to be searched after
 	 *  @param default_value the default value
     *  @return the value from the file or the default value if nothing was found
	 */
	public String getProfileString(String[] source, String section, String key, String default_value)
	{
      	return getProfileStringProp(this.convertAsProperties, source, section, key, default_value);
	}

    /**
     *  Reads the given file into an array of Strings and searches the same way as a properties file
     *  @param fileName is a given file name
     *  @param section the section name to be searched for
     *   @param key the key in that section to be searched after
     *   @param default_value the default value
     *  @return the value found after the key in the section or to the default value if nothing was found
     * @throws IOException file could not be read
     */
	public String getProfileString(String fileName, String section, String key, String default_value, boolean bypassIOErrors, String encKey) throws IOException
    {
      return getProfileString(readAsciiFileCont(this.acceptContinuationLines, fileName, bypassIOErrors, encKey), section, key, default_value);
	}

    /**
     *  Reads the given file into an array of Strings and searches the same way as a properties file
     *  @param fileName is a given file name
     *  @param section the section name to be searched for
     *   @param key the key in that section to be searched after
     *   @param default_value the default value
     *  @return the value found after the key in the section or to the default value if nothing was found
     * @throws IOException file could not be read
     */
	public String getProfileString(String fileName, String section, String key, String default_value, boolean bypassIOErrors) throws IOException
    {
      return getProfileString(fileName, section, key, default_value, bypassIOErrors, this.encoding);
	}

    /**
     *  Reads the given file into an array of Strings and searches the same way as a properties file
     *  @param fileName is a given file name
     *  @param section the section name to be searched for
     *   @param key the key in that section to be searched after
     *   @param default_value the default value
     *  @return the value found after the key in the section or to the default value if nothing was found
     * @throws IOException file could not be read
     */
	public String getProfileString(String fileName, String section, String key, String default_value, String encKey) throws IOException
    {
      return getProfileString(fileName, section, key, default_value, false, encKey);
	}

    /**
     *  Reads the given file into an array of Strings and searches the same way as a properties file
     *  @param fileName is a given file name
     *  @param section the section name to be searched for
     *   @param key the key in that section to be searched after
     *   @param default_value the default value
     *  @return the value found after the key in the section or to the default value if nothing was found
     * @throws IOException file could not be read
     */
	public String getProfileString(String fileName, String section, String key, String default_value) throws IOException
    {
      return getProfileString(fileName, section, key, default_value, false, this.encoding);
	}

	/**
	 * Puts the value into a parameter (adds it if needed).
	 */
	public String[] setProfileString(String[] source, String section, String key, String value)
	{
      	return setProfileStringProp(this.convertAsProperties, source, section, key, value);
	}

	/**
	 * Puts the value into a parameter (add it if needed).
	 */
	public int setProfileString(String fileName, String section, String key, String value, boolean bypassIOErrors, String encKey) throws IOException
	{
      String[] source = readAsciiFileCont(this.acceptContinuationLines, fileName, bypassIOErrors, encKey);
      String[] content = setProfileString( source, section, key, value );

      // The file is written only when the returned array is a different object from the one read;
      // otherwise nothing is written and -1 is returned.
      if (content != source && !(source == null && value == null)) return ICAProfileParser.writeAsciiFile(fileName, encKey, content);
      else return -1;
	}

    private static final char[] hexDigit = {
       '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
	 * Checks if line from a properties file type of String array has contents to the next line also
     *  @param line the line to check
     *  @return true if the line is to be continued
     */
	protected boolean isLineToBeContinued(String line)
    {
    	// An odd count of trailing backslashes means the line continues, while an even count is
    	// escaped backslashes. Example: a line ending in one backslash continues, and one ending
    	// in two does not.
    	if (line == null) return false;
        int		i=0,
        			j=line.length()-1;
        while (j >= 0 && line.charAt(j--) == '\\') i++;
        if (i % 2 == 1) return true;
        return false;
    }

	/*
	 * Converts encoded &#92;uxxxx to unicode chars
	 * and changes special saved chars to their original forms
	 */
	protected String loadConvert (String theString) {
		if (theString == null) return null;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);

		for(int x=0; x<len; ) {
			char aChar = theString.charAt(x++);
			// A lone backslash at the end of the string is kept as is. Any other escaped character
			// not listed below loses its backslash.
			if (aChar == '\\' && x < len) {
				aChar = theString.charAt(x++);
				if (aChar == 'u') {
					// Read the xxxx
					int value=0;
					for (int i=0; i<4 && x < len; i++) {
						aChar = theString.charAt(x++);
						switch (aChar) {
						  case '0': case '1': case '2': case '3': case '4':
						  case '5': case '6': case '7': case '8': case '9':
							 value = (value <<4) + aChar - '0';
							 break;
						  case 'a': case 'b': case 'c':
						  case 'd': case 'e': case 'f':
							 value = (value <<4) + 10 + aChar - 'a';
							 break;
						  case 'A': case 'B': case 'C':
						  case 'D': case 'E': case 'F':
							 value = (value <<4) + 10 + aChar - 'A';
							 break;
						  default:
							  x--;
							  i = 4;
							  break;
						}
					}
					outBuffer.append((char)value);
				} else {
					if (aChar == 't') aChar = '\t';
					else if (aChar == 'r') aChar = '\r';
					else if (aChar == 'n') aChar = '\n';
					else if (aChar == 'f') aChar = '\f';
					outBuffer.append(aChar);
				}
			} else
				outBuffer.append(aChar);
		}
		return outBuffer.toString();
	}

    /*
     * Converts unicodes to encoded &#92;uxxxx and escapes
     * special characters with a preceding slash
     */
    protected String saveConvert (String theString) {
		if (theString == null) return null;
    	int len = theString.length();
    	int bufLen = len * 2;
    	StringBuffer outBuffer = new StringBuffer(bufLen);

    	for(int x=0; x<len; x++) {
    	    char aChar = theString.charAt(x);
    	    switch(aChar) {
		case ' ':
    	        // Only a leading space is escaped, so leading whitespace survives a reload; other
    	        // spaces stay plain.
    	        if (x == 0) outBuffer.append('\\');
    	        outBuffer.append(' ');
    	        break;
		case '\\':outBuffer.append('\\'); outBuffer.append('\\');
    	            break;
		case '\t':outBuffer.append('\\'); outBuffer.append('t');
    	        break;
		case '\n':outBuffer.append('\\'); outBuffer.append('n');
    	        break;
		case '\r':outBuffer.append('\\'); outBuffer.append('r');
    	        break;
		case '\f':outBuffer.append('\\'); outBuffer.append('f');
    	        break;
    	    default:
                if ((aChar < 0x0020) || (aChar > 0x007e)) {
    	                outBuffer.append('\\');
    	                outBuffer.append('u');
    	                outBuffer.append(toHex((aChar >> 12) & 0xF));
    	                outBuffer.append(toHex((aChar >>  8) & 0xF));
    	                outBuffer.append(toHex((aChar >>  4) & 0xF));
    	                outBuffer.append(toHex( aChar        & 0xF));
    	        } else {
    	            outBuffer.append(aChar);
    	        }
    	    }
    	}
		return outBuffer.toString();
    }

    /**
     * Convert a nibble to a hex character
     * @param	nibble	the nibble to convert.
     */
    private static char toHex(int nibble) {
    	// The mask keeps the index in 0..15 for any int.
    	return hexDigit[(nibble & 0xF)];
    }
}
