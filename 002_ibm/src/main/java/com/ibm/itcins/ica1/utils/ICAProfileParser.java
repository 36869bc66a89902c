package com.ibm.itcins.ica1.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a .ini (INI = profile) file in memory as an array of strings, parses
 * it and performs operations on it (get/set values).
 * Then the file can be written back.
 */
public class ICAProfileParser
{
    //constants

    /** constant used for conversion of return values */

    static final int MULTIPLIER = 0x8000;	// 32768




    //properties

    protected boolean caseSensitive = false;

    /**
     * Only blank, tab, '=', ',' or ';' are accepted through setDelimiter.
     */
    protected char delimiter = '=';

    /**
     * Null or blank means the platform default encoding.
     */
    protected String encoding = null;


/** If true, \ and / are considered equivalent (for Windows-style file paths) */
    protected boolean equivSlashes = true;

/**
 * If true the concept of "sections" is XML-style(i.e. sections are delimited by &lt;section-name&gt; and  &lt;/section-name&gt; while if false, sections are delimited by [section-name] and the contents last till the next [section-name]).
 */

    protected boolean xmlStyleSections = false;


/** Characters to be used for commenting */

    protected String comment = null;


/** All the markers that start a comment line; null means only comment */

    protected String[] commentArray = null;


/** If true, comment instead of deleting */

    protected boolean commentInsteadOfDelete = false;


/** If > 0, uncomment already existing commented lines instead of adding new ones:
 * if == 1, any commented line with the key is uncommented, if == 2, only a commented line with the same value
 */

    protected int uncommentInsteadOfInsert = 0;








//properties: getters and setters



public boolean isCaseSensitive(){return caseSensitive;}

public void setCaseSensitive(boolean cs) { caseSensitive = cs;}


public String getEncoding(){return encoding;}

public void setEncoding(String enc) {encoding = enc;}


public char getDelimiter(){return delimiter;}

/**
 * Switches to the specified delimiter character (for the currently parsed content), if one of the allowed characters (space,tab, equal-sign, comma or semicolon). Otherwise no change.
 *
 * @param delim the character to consider as delimiter

 */

public void setDelimiter(char delim)
{
    // Any other character is ignored silently and the previous delimiter is kept.
    switch (delim)
    {
        case ' ':
        case ',':
        case ';':
        case '=':
        case(char) 9:
        {
            delimiter = delim;
            break;
        }
        default:
        {
            break;
        }
    }

}




public boolean isEquivSlashes(){return equivSlashes;}


public void setEquivSlashes(boolean eqvSlashes){equivSlashes = eqvSlashes;}



public boolean usesXmlStyleSections(){return xmlStyleSections;}


public void setXmlStyleSections(boolean xmlStyleSect){xmlStyleSections = xmlStyleSect;}


public String getCommentChars(){return comment;}

public void setCommentChars(String com1){comment = com1;}

/**
 * Sets the markers that start a comment line. The first one is also used for commenting lines.
 *
 * @param comments the comment markers, such as "#" and "!"
 */
public void setCommentArray(String[] comments)
{
    commentArray = comments;
    if (comments != null && comments.length > 0)
    {
        comment = comments[0];
    }
}

/**
 * Tells if a line, after its leading blanks, starts with one of the comment markers.
 *
 * @param line the line to test
 * @return true if the line is a comment
 */
public boolean isLineCommented(String line)
{
    String[] comments = (commentArray != null) ? commentArray : new String[] {comment};
    if (line == null)
    {
        return false;
    }
    line = line.trim();
    for (int i = 0; i < comments.length; i++)
    {
        if (comments[i] != null && comments[i].length() > 0 && line.startsWith(comments[i]))
        {
            return true;
        }
    }
    return false;
}

public boolean isWindows(){return ICAStringUtils.isWindows();}


public boolean getCommentInsteadOfDelete(){return commentInsteadOfDelete;}


public void setCommentInsteadOfDelete(boolean useComment){commentInsteadOfDelete = useComment;}

public int getUncommentInsteadOfInsert(){return uncommentInsteadOfInsert;}


public void setUncommentInsteadOfInsert(int useUncomment)
{
    // Values are clamped to the range 0 to 2 rather than rejected.
    if (useUncomment<0)
    {
        useUncomment = 0;
    }

    if (useUncomment >2) // allowed values are 0, 1 and 2
    {
        useUncomment = 2;
    }

    uncommentInsteadOfInsert = useUncomment;
}



//constructors



    /**
    * Creates a new instance of ICAProfileParser having
    * "=" as delimiter, the encoding null (i.e. platform default)
    * and determine the default case-sensitivity based on operating system name:
    * case-insensitive for Windows platforms and case-sensitive for all the other
    * operating systems (or when the operating system name is unknown).
    *
  */

    public ICAProfileParser()
    {
        super();
        String osName = System.getProperty("os.name");
        // A missing os.name property gives case-sensitive matching. Only names starting with
        // WINDOWS, in any case, make it case-insensitive.
        caseSensitive = osName==null || !osName.toUpperCase().startsWith("WINDOWS");
        encoding = null;
        delimiter = '=';
    } // end of constructor()/0



    /**
    * Creates a new instance of ICAProfileParser having the specified delimiter
    * (space, tab, equal-sign, comma or semicolon).
    *
    * @param xmlStyleSect is the specified file parsed using XML-styled sections?
    *
    * @param cs is the program case-sensitive? Attention, even in
    * a case-insensitive program, the values are copied as they are read/created
  * (if after a parsing operation and a write to a file the original case is changed, this is because the application changed this value, not because the parser did it).
    *
    * @param delim The delimeter that is to be used. Must be one of ' ', '\t', '=', ','  or ';', otherwise "=" is kept
    *
    * @param enc The encoding to be used for reading the specified file; may be null for default encoding
  *
  */

    public ICAProfileParser(boolean xmlStyleSect, char delim, boolean cs, String enc)
    {
        super();
        xmlStyleSections = xmlStyleSect;
        caseSensitive = cs;
        encoding = enc;
        setDelimiter(delim);
    } // end of ICAProfileParser()/4


    /**
     * Case sensitivity is not set here, so it keeps the field default false rather than the
     * OS-based value.
     */
    public ICAProfileParser(boolean xmlStyleSect, char delim, String enc)
    {
        super();
        xmlStyleSections = xmlStyleSect;
        setDelimiter(delim);
        encoding = enc;
    } // end of ICAProfileParser()/3



    /**
 * Creates a new instance of ICAProfileParser having
    * the specified case-sensitivity and delimiter
 * (space, tab, equal-sign, comma or semicolon).
 *
    * @param xmlStyleSect is the specified file parsed using XML-styled sections?
    *
    * @param cs  flag to indicate if the program is case-sensitive; attention, even in
    * a case-insensitive program, the values are copied as they are read/created
    * (if after a parsing operation and a write to a file the original case is changed,
    * this is because the application changed this value, not because the parser did it)
    *
    *
  * @param delim The delimeter that is to be used. Must be one of ' ', '\t', '=', ','  or ';',
  * otherwise "=" is kept
 */
    public ICAProfileParser(boolean xmlStyleSect,   char delim, boolean cs)
    {
        super();
        xmlStyleSections = xmlStyleSect;
        setDelimiter(delim);
        caseSensitive = cs;
    } // end of ICAProfileParser()/3


    public ICAProfileParser(boolean cs, String enc)
    {
        super();
        caseSensitive = cs;
        encoding = enc;
        delimiter = '=';
    } // end of ICAProfileParser()/2

    public ICAProfileParser(String enc, boolean cs)
    {
        super();
        caseSensitive = cs;
        encoding = enc;
        delimiter = '=';
    } // end of ICAProfileParser()/2

/**
 * Creates a new instance of ICAProfileParser having
    * the specified delimiter, the encoding null (i.e. platform default)
    * and case sensitivity false, otherwise use the other constructors.
 *
       * @param xmlStyleSect is the specified file parsed using XML-styled sections?
       *
  * @param delim The delimeter that is to be used. Must be one of ' ', '\t', '=', ','  or ';',
  * otherwise "=" is kept
  *
  */

    public ICAProfileParser(boolean xmlStyleSect, char delim)
    {
        // Case sensitivity keeps the field default false and the encoding stays null.
        super();
        this.xmlStyleSections = xmlStyleSect;
        this.setDelimiter(delim);
    } // end of ICAProfileParser()/2


    public ICAProfileParser(boolean cs)
    {
        super();
        caseSensitive = cs;
        encoding = null;
        delimiter = '=';
    } // end of ICAProfileParser()/1


/**
 * Creates a new instance of ICAProfileParser having
    * "=" as delimiter, the specified encoding
    * and case sensitivity false, otherwise use the other constructors.
    *
    * @param enc The encoding to be used for reading the specified file; may be null for default encoding
  *
  */

    public ICAProfileParser(String enc)
    {
        // The delimiter stays '=' and case sensitivity stays false from the field defaults.
        super();
        encoding = enc;
    } // end of ICAProfileParser()/1





//static methods



    /**
    * Returns true if the specified string parameters are equal,
* with case-insensitive comparison if the case-sensitive parameter is set false.
    *
  * @param str1  the first string to be compared

    * @param str2  the second string to be compared
    *
  * @param caseSensitive  flag to indicate if the comparison is case-sensitive
    *
    * @param equivSlashes  should be \ and / be considered equivalent? (for path strings under Windows)
    *
    * @return boolean  True if the strings are equal; false if the strings are unequal.
*/


    public static boolean eqvStrings(String str1, String str2, boolean caseSensitive, boolean equivSlashes)
    {
        // Two nulls are equal, and one null never equals a non-null string.
        if (str1 == null && str2 == null)
        {
            return true;
        }
        else
        {
            if ((str1 != null && str2 == null) || (str1 == null && str2 != null))
            {
                return false;
            }
        }

        // Backslashes are mapped to forward slashes on both sides, so "C:\a" equals "C:/a".
        if (equivSlashes)
        {
            str1 = str1.replace('\\','/');
            str2 = str2.replace('\\','/');
        }

        return caseSensitive ? str1.equals(str2) : str1.equalsIgnoreCase(str2);
    } // end of eqvStrings()/4




//other local methods


    private boolean eqvStrings(String str1, String str2)
    {
        return eqvStrings(str1, str2, caseSensitive, equivSlashes);
    } // end of eqvStrings()/2

    private boolean eqvStringArrays(String[] strArray1, String[] strArray2)
    {
        // null arrays are handled as empty arrays
        int  l1 = strArray1 == null ? 0 : strArray1.length;
        // A null array counts as empty, so it equals another null or empty array.
        int  l2 = strArray2 == null ? 0 : strArray2.length;

        if (l1 == 0 && l2 == 0)
        {
            return true;
        }

        if (l1 != l2)
        {
            return false;
        }

        for (int i = 0; i < l1; i++)
            if (!eqvStrings(strArray1[i], strArray2[i])
            )
            {
                return false;
            }
        return true;
    } // end of eqvStringArrays()/2

    private boolean eqvStrings(String[] strArray1, String str2)
    {
        // null array and null string are handled as empty
        int  l1 = strArray1 == null ? 0 : strArray1.length;
        int  l2 = str2 == null ? 0 : 1;

        if (l1 == 0 && l2 ==0)
        {
            return true;
        }

        if ((l1 > 0 && l2 ==0) || (l1 == 0 && l2>0))
        {
            return false;
        }

        // A single-element array is compared with the whole string, blanks included. Only longer
        // arrays split the string on whitespace.
        if (l1 == 1) // shortcut
        {
            return eqvStrings(strArray1[0], str2);
        }


        StringTokenizer sttok = new StringTokenizer(str2);

        if (sttok.countTokens() != l1)
        {
            return false;
        }

        String[] strArray2 = new String[l1];

        for (int i = 0; i < l1; i++)
        {
            strArray2[i] = sttok.nextToken();
        }

        return eqvStringArrays(strArray1, strArray2);
    } // end of eqvStrings()/2


/**
 * @param section  the specified section name (the name without square brackets [ ] or &lt &gt sequences)
 *
 * @param key   the specified key name
 * @param startingAt - where to start searching the key from, i.e. the line nr, with 0 for first line in the entire file
 * @param source - the current configuration file represented as string array
 * @return int  the line index and the position of the value, encoded as MULTIPLIER*line + position, or -1 if not found
 */

    private int getProfileLinePoz(String[] source, String section, String key, int startingAt)
    {
        // A blank, non-null section or a blank key never matches. Null section means entries
        // outside any section.
        if (source == null || source.length ==0 ||
            (section !=null && section.trim().length()==0) ||
            key == null || key.trim().length() ==0)
        {
            return -1;
        }

        if (section != null)
        {
            section = section.trim();
        }
        key = key.trim();



        StringTokenizer keyTokenizer = new StringTokenizer(key);
        int nrKeys = keyTokenizer.countTokens();
        String[] keyTokens = new String[nrKeys];
        int j = 0;

        while (keyTokenizer.hasMoreTokens())
        {
            keyTokens[j] = keyTokenizer.nextToken();
            j++;
        }


        String[] crtKeyTokens = new String[nrKeys]; // temp use

        int nrSect = 0;
        String[] sectTokens = null;

        if (section != null)
        {
            keyTokenizer = new StringTokenizer(section);
            nrSect = keyTokenizer.countTokens();
            sectTokens = new String[nrSect];
            for (int j1 = 0; j1 < nrSect; j1++)
            {
                sectTokens[j1] = keyTokenizer.nextToken();
            }
        }


        int nr = source.length;


        String crtSect = null;
        int sectLevel = 0;

        boolean goodSect = (section == null);


        for (int i = 0; i < nr; i++)
        {
            String line = source[i];
            if (line != null)
            {
                int lngth = line.length();
                if (lngth != 0)
                {
                    // The \n is stripped before the \r so that a "\r\n" ending is fully removed.
                    if (line.charAt(lngth-1) == '\n') // \r must be before \n
                    {
                        lngth--;
                        if (lngth == 0)
                        {
                            continue;
                        }
                        else
                        {
                            line = line.substring(0,lngth);
                        }

                    }
                    if (line.charAt(lngth-1) == '\r')
                    {
                        lngth--;
                        if (lngth == 0)
                        {
                            continue;
                        }
                        else
                        {
                            line = line.substring(0,lngth);
                        }
                    }

                    line = line.trim();
                    lngth = line.length();
                    if (lngth != 0)
                    {
                        if (line.charAt(0) == (xmlStyleSections ? '<' : '[')) //starting section name...closing name must be same
                        {
                            int poz = line.indexOf(xmlStyleSections ? '>' : ']');

                            if (poz >= 0)
                            {
                                // In bracket mode, a key without a section only exists before the
                                // first header, so meeting one ends the search. XML mode goes on,
                                // since tags such as comments can appear at top level.
                                if (section == null && ! xmlStyleSections) //when using XML sections, might meet additional comments of type <!--- -->
                                {
                                    return -1; // a key without section must be before the first section
                                }

                                String tmpString = line.substring(1,poz).trim();

                                if (xmlStyleSections)
                                {
                                    // XML sections nest. Only a top-level opening tag sets the
                                    // current section; inner tags just raise the level. A closing
                                    // tag lowers it, and the tag name is not checked against the
                                    // opening one.
                                    if (tmpString.startsWith("/"))
                                    {
                                        if (sectLevel > 0)
                                        {
                                            sectLevel--;
                                        }

                                        if (sectLevel == 0)
                                        {
                                            crtSect = null;
                                        }
                                    }
                                    else
                                    {
                                        if (sectLevel == 0)
                                        {
                                            crtSect = tmpString;
                                        }
                                        sectLevel++;
                                    }

                                }
                                else
                                {
                                    sectLevel = 1;
                                    crtSect = tmpString;
                                }

                                // Section names are compared word by word, so differences in blank
                                // spacing inside a name do not matter. With no section requested,
                                // only lines outside any section match, because both sides are
                                // then null.
                                if (eqvStrings(sectTokens, crtSect))
                                {
                                    goodSect = true;
                                }
                                else
                                {
                                    goodSect = false;
                                }
                            } // end if (poz >= 0)
                        } // end of "if (charAt(0) should be '['...)
                        else
                        {
                            // Headers before startingAt are still processed so the section context
                            // is right when the key search begins.
                            if(goodSect && i >=startingAt) // look for the key only from line startingAt on
                            {
                                int pozVal = -1; //if not found

                                // With a blank or tab delimiter the key's words must be the first
                                // words of the line. For example, in "path  C:\x" with key "path",
                                // the value starts at 4, after the matched token.
                                if (delimiter == ' ' || delimiter == (char) 9)
                                {
                                    keyTokenizer = new StringTokenizer(line);

                                    for (int j1 = 0; j1 < nrKeys; j1++)
                                    {
                                        if (!keyTokenizer.hasMoreTokens())
                                        {
                                            break;
                                        }

                                        String crtKeyToken = keyTokenizer.nextToken();
                                        if (!eqvStrings(keyTokens[j1], crtKeyToken))
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            crtKeyTokens[j1] = crtKeyToken;

                                            if (j1 == nrKeys-1)
                                            {
                                                pozVal = 0;
                                            }
                                        }

                                    }

                                    if (pozVal >= 0)
                                    {
                                        for (int j1 = 0; j1< nrKeys; j1++)
                                        {
                                            // Each token is searched from the end of the previous
                                            // one, so repeated words map to successive occurrences
                                            // in order.
                                            pozVal = line.indexOf(crtKeyTokens[j1],pozVal);
                                            if (pozVal < 0)
                                            {
                                                break;
                                            }
                                            else
                                            {
                                                pozVal += crtKeyTokens[j1].length(); // skip also the key-token itself
                                            }
                                        }
                                    }
                                } //end of "if(delimiter == ' ')"
                                else // not the case with spaces as delimiter: find the character and then split
                                {
                                    // A line without the delimiter cannot hold a key and is
                                    // skipped.
                                    int poz = line.indexOf(delimiter);
                                    if (poz < 0)
                                    {
                                        continue;
                                    }

                                    String crtKey = line.substring(0,poz).trim();

                                    // A single-word key is compared with the whole trimmed text
                                    // before the delimiter. A multi-word key must match word for
                                    // word with the same number of words.
                                    if (nrKeys == 1)
                                    {
                                        if (eqvStrings(key,crtKey))
                                        {
                                            pozVal = poz+1;
                                        }
                                    }
                                    else
                                    {
                                        keyTokenizer = new StringTokenizer(crtKey);

                                        if (keyTokenizer.countTokens() == nrKeys)
                                        {
                                            for (int j1 = 0; j1 < nrKeys; j1++)
                                            {

                                                String crtKeyToken = keyTokenizer.nextToken();
                                                if (!eqvStrings(keyTokens[j1], crtKeyToken))
                                                {
                                                    break;
                                                }
                                                else
                                                {
                                                    if (j1 == nrKeys-1)
                                                    {
                                                        pozVal = poz + 1;
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }	// end of parametrisable-delimiter-here (not " ")
                                if (pozVal >= 0)
                                {

                                    // The match is packed into one int as MULTIPLIER*line +
                                    // position, with the position counted in the trimmed line. For
                                    // example, line 3 with the value starting at 5 gives 3*32768+5
                                    // = 98309. Decoding only works while the position stays below
                                    // 32768; larger line numbers than about 65535 overflow the
                                    // int.
                                    return MULTIPLIER*i + pozVal;

                                } // end if: pozVal >= 0
                            } // end if: goodSect
                        }
                    } // end of if. length != 0
                } // end if: lngth != 0
            } //end big if : line != null
        } //end big loop

        return -1;
    } // end of getProfileLinePoz()


/**
 * Subclasses that want to override this method have to refer first for details to the superclass method.
 * @param key   the specified key name
 * @param section  the specified section name (the name without square brackets [ ])
 * @param source - the current configuration file represented as string array
 * @return int - the index of the line containing the key, or -1 if not found
 */
    public int getProfileLine(String[] source, String section, String key)
    {
        // encoded entry number

        int rez = getProfileLinePoz(source, section, key, 0);

        // Integer division by MULTIPLIER drops the position and keeps only the line index.
        return rez < 0 ? -1 : rez/MULTIPLIER;
    }




/**
 * Subclasses that want to override these methods have to refer first for details to the superclass method.
* @param source - the current configuration file represented as string array
    * @param section  the specified section name (the name without square brackets [ ])
    *
    * @param   key  the specified key name
    * @param  defval  the default value to be returned, if the profile entry was not found
    * @return String  the value defined, or the default value
*/
    public String getProfileString(String[] source, String section, String key, String defval)
    {
        // encdoded entry number and position

        int rez = getProfileLinePoz(source, section, key, 0);

        if (rez < 0)
        {
            return defval;
        }
        // The remainder after removing lineNr*MULTIPLIER is the value's start within the trimmed
        // line.
        int lineNr = rez/MULTIPLIER;

        // position where the returned value starts

        int pozVal = rez - lineNr*MULTIPLIER;
        String line = source[lineNr];
        int lngth = line.length();
        int lngthOrig = lngth;

        if (lngth > 0 && line.charAt(lngth-1) == '\n') // \r must be before \n
        {
            lngth--;
        }
        if (lngth > 0 && line.charAt(lngth-1) == '\r')
        {
            lngth--;
        }

        if (lngth != lngthOrig)
        {
            line = line.substring(0, lngth);
        }

        // The same terminator stripping and trim as in the search must be applied here, because
        // pozVal is an offset into that form of the line.
        line = line.trim();
        // The value is returned trimmed but with any quotes still on.
        return line.substring(pozVal).trim();
    } // end of getProfileString()/4



    private String[] addElement(String[] source, String section, String key, String val, int latestGood, int iline, boolean goodSect)
    {
        // A null value with no existing key means nothing to delete. Returning the same array
        // tells the caller nothing changed.
        if (val == null)
        {
            return source;
        }

        // If the section exists but the key was not in it, insertion moves to the recorded end of
        // that section and no new header is written.
        if (!goodSect && latestGood >=0) // insert at the end of the matching section
        {
            iline = latestGood;
            goodSect = true;
        }

        String[] additionalLines = null;

        // skip back over trailing empty lines
        for (; iline > 0; iline--)
        {
            // Walking back over blank or null lines puts the new entry right after the last
            // content line of the section, before the blank separator.
            if (source[iline-1] == null || source[iline-1].trim().length() == 0)
            {
                ;
            }
            else
            {
                break;
            }
        }



        // Four slots cover the most that can be added: blank separator, header, entry and closing
        // tag.
        additionalLines = new String[4];


        int nrAdditional = 0;

        if (section != null && !goodSect)
        {
            if (iline >0)
            {
                // A blank separator line precedes a new section header unless it becomes the very
                // first line.
                additionalLines[nrAdditional++] = "";
            }


            if (xmlStyleSections)
            {
                additionalLines[nrAdditional++] = "<"+section+">";
            }
            else
            {
                additionalLines[nrAdditional++] = "["+section+"]";
            }

        }
        // The key is written trimmed and joined to the value by the delimiter with no blanks
        // around it, e.g. "key=val". Values with outer whitespace are double-quoted.
        additionalLines[nrAdditional++] = key+delimiter+(val.trim().equals(val) ? val : "\""+val+"\"");

        // More than one added line means a new header was written. In XML mode it needs a closing
        // tag, which uses only the first word of the section. For example, "ATTRIBUTE 1" is closed
        // by "</ATTRIBUTE>".
        if (nrAdditional>1 && xmlStyleSections)
        {
            StringTokenizer sttok = new StringTokenizer(section);
            String sectFirstWord = sttok.nextToken();

            additionalLines[nrAdditional++] =  "</"+sectFirstWord+">";
        }

        // do the actual insertion...

        String[] rez = new String[source.length+nrAdditional];

        if (iline > 0)
        {
            System.arraycopy(source, 0, rez, 0, iline);
        }

        System.arraycopy(additionalLines, 0, rez, iline, nrAdditional);

        if (iline < source.length)
        {
            System.arraycopy(source, iline, rez, iline+nrAdditional, source.length-iline);
        }

        return rez;
    }



    private String[] removeElement(String[] source, int iline)
    {
        if (iline <0 || iline >= source.length)
        {
            return source;
        }

        // when commenting, only comment the specified line, do not touch the other related (section)
        // this applies to [ and < lines

        if (commentInsteadOfDelete && comment != null && comment.trim().length()>0)
        {
            // In comment mode only this one line is prefixed. A section header left with no
            // entries is not touched, and the input array is cloned rather than changed.
            source = (String[]) source.clone();
            source[iline] = comment+source[iline];
            return source;
        }

        String[] rez = new String[source.length-1];

        if (iline > 0)
        {
            System.arraycopy(source, 0, rez, 0, iline);
        }

        if (iline < source.length-1)
        {
            System.arraycopy(source, iline+1, rez, iline, source.length-iline-1);
        }

        return rez;
    }







/**
 * Modifies the profile string entry.
 *
* @param source - the current configuration file represented as string array
 * @param section  the specified section name (the name without square brackets [ ])
 * @param key The key string associated with the value.
 * @param val The new value string to be associated with the specified key or null if the specified profile entry is to be deleted. The new value should not have quotes around.
 * @return String[] - the updated configuration file, or the original one, if no update was done
 */

    public String[] setProfileString(String[] source, String section, String key, String val)
    {
        if (source == null)
        {
            source = new String[0];
        }

        if (section!=null && section.trim().length() == 0)
        {
            return source;
        }

        if (key == null ||  key.trim().length() == 0)
        {
            return source;
        }

        if (section != null)
        {
            section = section.trim();
        }


        key = key.trim();

        // either uncomment a commented line or reuse an already existing (commented or not commented) one

        int lineNr = -1;



        // Uncommenting is only tried for a set, not a delete, and only when comment characters are
        // configured. It runs before the main search, so the main search then finds the restored
        // line and updates its value if it differs.
        if (val != null && uncommentInsteadOfInsert > 0 && comment != null && comment.trim().length()>0 )
        {
            lineNr = getProfileLine(source, section, key);

            if (lineNr < 0) // no uncommented line with this key
            {
                int sourceLength = source.length;

                String unquotedVal = unquote(val);

                // now search the commented lines for this key
                String [] commKey = { comment+key, comment+" "+key};

                // Both spellings are tried: the comment characters followed directly by the key,
                // and followed by one blank and then the key.
                for (int ii=0; ii < 2; ii++)
                {
                    int locLine = -1;

                    while (true)
                    {
                        // Each search restarts one line after the previous hit, so every commented
                        // occurrence in the matching section is examined.
                        int locLinePoz = getProfileLinePoz(source, section, commKey[ii], locLine+1);

                        if (locLinePoz <0) // nothing more found
                        {
                            break;
                        }

                        locLine = locLinePoz/MULTIPLIER;
                        int locPoz = locLinePoz - locLine*MULTIPLIER;
                        int rankLine = locLine;

                        // The value is cut from the trimmed line because the returned position is
                        // relative to it. Both sides are unquoted so "a" and a count as the same
                        // value.
                        if (unquote(source[locLine].trim().substring(locPoz).trim()).equals(unquotedVal))
                        {
                            // Adding the array length pushes a commented line whose value equals
                            // the requested one above every index a non-matching line can have.
                            // This ranks same-value lines ahead of the others, and the offset is
                            // removed again before the line is used.
                            rankLine += sourceLength; // to indicate a commented line with the same value
                        }


                        // Keeping the maximum makes a same-value line win over any other commented
                        // line. Within the same group the last match in the file wins, across both
                        // comment spellings.
                        if (rankLine > lineNr)
                        {
                            lineNr = rankLine;
                        }

                    } // end while: search in the current line
                } // end for: 2 types of comment strings
                // Mode 2 only uncomments a line flagged as same-value (index at or above
                // sourceLength). Mode 1 takes any commented line with the key. If neither applies,
                // the normal search below runs on the unchanged array.
                if ((uncommentInsteadOfInsert == 2 && lineNr >= sourceLength) ||  // uncomment only a line with the same value
                      (uncommentInsteadOfInsert == 1 && lineNr >=0 ) // uncomment any commented line with the key
                   )  // substitute with the uncommented version

                {
                    if (lineNr >= sourceLength)
                    {
                        lineNr -= sourceLength;
                    }

                    source = (String[]) source.clone();

                    // Only the first occurrence of the comment characters is removed. Any
                    // indentation before it and the rest of the line are kept. The array is cloned
                    // first so the caller's input is never modified.
                    int poz = source[lineNr].indexOf(comment);
                    source[lineNr] = source[lineNr].substring(0, poz)+source[lineNr].substring(poz + comment.length());
                }


            }
        }


        StringTokenizer keyTokenizer = new StringTokenizer(key);
        int nrKeys = keyTokenizer.countTokens();
        String[] keyTokens = new String[nrKeys];
        int j = 0;

        while (keyTokenizer.hasMoreTokens())
        {
            keyTokens[j] = keyTokenizer.nextToken();
            j++;
        }

        String[] crtKeyTokens = new String[nrKeys]; //temp use

        int nrSect = 0;
        String[] sectTokens = null;

        if (section != null)
        {
            keyTokenizer = new StringTokenizer(section);
            nrSect = keyTokenizer.countTokens();
            sectTokens = new String[nrSect];
            for (int j1 = 0; j1 <nrSect; j1++)
            {
                sectTokens[j1] = keyTokenizer.nextToken();
            }

        }

        int nr = source.length;

        int latestGood = -1;


        String crtSect = null;
        int sectLevel = 0;

        boolean goodSect = (section == null);

        for (int i = 0; i < nr; i++)
        {
            String lineOrig = source[i];
            if (lineOrig != null)
            {
                int lngth = lineOrig.length();
                if (lngth != 0)
                {
                    String line = lineOrig;
                    if (lineOrig.charAt(lngth-1) == '\n')
                    {
                        lngth--;
                        if (lngth == 0)
                        {
                            continue;
                        }
                        else
                        {
                            line = line.substring(0, lngth);
                        }

                    }
                    if (line.charAt(lngth-1) == '\r')
                    {
                        lngth--;
                        if (lngth == 0)
                        {
                            continue;
                        }
                        else
                        {
                            line = line.substring(0, lngth);
                        }
                    }
                    int lngthLineOrig = lngth; // length without the trailing line terminators
                    line = line.trim();
                    lngth = line.length();
                    if (lngth != 0)
                    {
                        if (line.charAt(0) == (xmlStyleSections ? '<' : '[')) //starting section name...closing name must be same
                        {
                            int poz = line.indexOf(xmlStyleSections ? '>' : ']');

                            if (poz >= 0)

                            {
                                if (section == null  && ! xmlStyleSections) //when using XML sections, might meet additional comments of type <!--- -->
                                {
                                    // In bracket mode a key without a section belongs before the
                                    // first header. So the first header ends the search and the
                                    // entry is inserted there.
                                    return addElement(source, section, key, val, latestGood, i, goodSect); // a key without section goes before the first section
                                }

                                String tmpString = line.substring(1,poz).trim();

                                if (xmlStyleSections)
                                {
                                    if (tmpString.startsWith("/"))
                                    {
                                        if (sectLevel > 0)
                                        {
                                            sectLevel--;
                                        }

                                        if (sectLevel == 0)
                                        {
                                            crtSect = null;
                                        }
                                    }
                                    else
                                    {
                                        if (sectLevel == 0)
                                        {
                                            crtSect = tmpString;
                                        }
                                        sectLevel++;
                                    }

                                }
                                else
                                {
                                    sectLevel = 1;
                                    crtSect = tmpString;
                                }


                                if (goodSect)
                                {
                                    // When a new header follows a matching section, its index is
                                    // remembered as the insertion point. If the section occurs
                                    // more than once, the last occurrence wins.
                                    latestGood = i; // remember where the matching section ends
                                }

                                if (eqvStrings(sectTokens, crtSect))
                                {
                                    goodSect = true;
                                }
                                else
                                {
                                    goodSect = false;
                                }
                            } // end if: poz >=0
                        } // end if: charAt(0) ...
                        else
                        {
                            // Unlike the lookup, every line in a matching section is searched from
                            // the start, with no starting line.
                            if(goodSect)
                            {
                                int pozVal = -1; //if not found

                                if (delimiter == ' ' || delimiter == (char) 9)
                                {

                                    keyTokenizer = new StringTokenizer(line);

                                    for (int j1 = 0; j1 < nrKeys; j1++)
                                    {
                                        if (!keyTokenizer.hasMoreTokens())
                                        {
                                            break;
                                        }

                                        String crtKeyToken = keyTokenizer.nextToken();
                                        if (!eqvStrings(keyTokens[j1], crtKeyToken))
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            crtKeyTokens[j1] = crtKeyToken;

                                            if (j1 == nrKeys-1)
                                            {
                                                pozVal = 0;
                                            }
                                        }

                                    }

                                    if (pozVal >= 0)
                                    {
                                        for (int j1 = 0; j1< nrKeys; j1++)
                                        {
                                            pozVal = line.indexOf(crtKeyTokens[j1],pozVal);
                                            if (pozVal < 0)
                                            {
                                                break;
                                            }
                                            else
                                            {
                                                pozVal += crtKeyTokens[j1].length(); // skip also the key-token itself
                                            }
                                        }
                                    }
                                } //end of "if(delimiter == ' ')"
                                else // not the case with spaces as delimiter: find the character and then split
                                {

                                    int poz = line.indexOf(delimiter);
                                    if (poz < 0)
                                    {
                                        continue;
                                    }

                                    String crtKey = line.substring(0,poz).trim();

                                    if (nrKeys == 1)
                                    {
                                        if (eqvStrings(key,crtKey))
                                        {
                                            pozVal = poz+1;
                                        }
                                    }
                                    else
                                    {
                                        keyTokenizer = new StringTokenizer(crtKey);

                                        if (keyTokenizer.countTokens() == nrKeys)
                                        {
                                            for (int j1 = 0; j1 < nrKeys; j1++)
                                            {

                                                String crtKeyToken = keyTokenizer.nextToken();
                                                if (!eqvStrings(keyTokens[j1], crtKeyToken))
                                                {
                                                    break;
                                                }
                                                else
                                                {
                                                    if (j1 == nrKeys-1)
                                                    {
                                                        pozVal = poz + 1;
                                                    }
                                                }

                                            }
                                        }
                                    }

                                } // end of else

                                if (pozVal >= 0)
                                {

                                    // key found: delete or replace the value

                                    if (val == null)
                                    {
                                        // Deleting removes or comments just the matching line. The
                                        // section header stays even if the section becomes empty.
                                        return removeElement(source, i);
                                    }

                                    String valOld = line.substring(pozVal).trim();

                                    // A value with leading or trailing whitespace is stored in
                                    // double quotes so the blanks survive the trim done on
                                    // reading. This must happen before the comparison with the old
                                    // value, which is read with its quotes.
                                    if (!val.trim().equals(val))
                                    {
                                        val = "\""+val+"\"";
                                    }

                                    // Returning the same array reference signals "no change". The
                                    // file variant compares references to decide whether to write.
                                    // The comparison is exact, so a change only in case or quoting
                                    // still counts as a change.
                                    if (valOld.equals(val))
                                    {
                                        // no change, return original array
                                        return source;
                                    }

                                    // insert the new value instead of the old one. Be careful if these are equal inside the line

                                    String lineFirstPart = line.substring(0, pozVal);
                                    // pozVal was measured in the trimmed line, so the key part is
                                    // located again in the untrimmed line to get the real offset.
                                    // Leading indentation is not part of lineFirstPart.
                                    int poz = lineOrig.indexOf(lineFirstPart);
                                    poz += lineFirstPart.length();

                                    if (valOld.length() >0)
                                    {
                                        // Searching for the old value after the key part skips the
                                        // blanks between the delimiter and the value. An empty old
                                        // value leaves poz just after the key part.
                                        poz = lineOrig.indexOf(valOld, poz);
                                    }
                                    // This replaces everything from the start of the old value to
                                    // the end of the line without terminators. For example, with
                                    // lineOrig "  port=80 " and line "port=80", pozVal is 5 and
                                    // poz becomes 7. lngthLineOrig 10 gives lngValOld 3, so the
                                    // result is "  port=" + val. Indentation is kept and the
                                    // trailing blank is dropped.
                                    int lngValOld = lngthLineOrig - poz; // the trailing line terminators are kept

                                    // here: if delimiter is a space and valOld is empty (means: insert on a key with the same name twice, e.g., a list:
                                    // need to add a delimiter, as val is not empty (if empty, no action anyway

                                    lineOrig = lineOrig.substring(0,poz) + (((delimiter == ' '|| delimiter == (char) 9 ) && valOld.length()==0 && val.length() >0) ? ""+delimiter : "")  +val+  lineOrig.substring(poz+lngValOld);

                                    // The array is cloned before the line is changed, so the
                                    // caller's array stays untouched and the new reference marks
                                    // the change.
                                    source = (String[]) source.clone();
                                    source[i] = lineOrig;
                                    return source;
                                } // end of if: pozVal >=0 -> corresponding key found
                            } // end of if: goodSect
                        } //end of: value-related stuff ...else [
                    } // end if: length !=0
                } // end of: if (lngth != 0)
            } // end big if (line != null)
        } // end big for
        // The key was not found. The entry goes at the end of the last matching section or,
        // failing that, at the end of the file under a new header if a section was given.
        return addElement(source, section, key, val, latestGood, nr, goodSect); // was not found, not for update
    } // end of setProfileString






/**
 * Read the specified text file and return its contents as string array,
 * one string per line.
 *
 * @param fileName  the specified name of the file to be read
 *
 * @param ignoreFileNotFound  if true, null is returned when the file is not found, otherwise the exception is thrown
 *
* @param enc  the encoding to be used (e.g “cp1250”) or null, if the default encoding (depending on platform, e.g. “cp1252” for Windows platform) should be used.
 * @return String[]  the contents of the specified file or null if the specified file was not found and ignoreFileNotFound is true
 *
 * @exception IOException if another error occured
 *
 */

    public static String[] readAsciiFile(String fileName, boolean ignoreFileNotFound, String enc) throws IOException
    {
        // A null file name gives null, which the profile methods treat as an empty file.
        if (fileName == null)
        {
            return null;
        }
        // read (line by line)

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        String line = null;
        Vector vectLines = new Vector(80,10);

        try
        {
            fis = new FileInputStream(fileName);
            if (enc == null || enc.trim().length()==0)
            {
                isr = new InputStreamReader(fis); //default encoding
            }
            else
            {
                isr = new InputStreamReader(fis, enc); //specified encoding
            }
            reader = new BufferedReader(isr);
        }
        catch (IOException ex)
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (isr != null)
                {
                    isr.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch(IOException ex1)
            {
            }

            // Only a missing file can be turned into a null result. Any other I/O error is thrown
            // after the streams are closed.
            if(ignoreFileNotFound && ex instanceof FileNotFoundException)
            {
                return null;
            }
            else
            {
                throw ex;
            }

        } // end of catch(IOException ex)



        try
        {
            while ((line = reader.readLine()) != null)

            {
                int lngth = line.length();


                // strip a trailing '\n' and a '\r' before it, if still present

                if (lngth > 0 && line.charAt(lngth-1) == '\n')
                {
                    lngth--;

                    if (lngth == 0)
                    {
                        line = "";
                    }
                    else
                    {
                        line = line.substring(0, lngth);
                    }
                }
                if (lngth > 0 && line.charAt(lngth-1) == '\r')
                {
                    lngth--;

                    if (lngth == 0)
                    {
                        line = "";
                    }
                    else
                    {
                        line = line.substring(0, lngth);
                    }
                }

                vectLines.addElement(line);

            }
        } // end of try
        catch (IOException ex)
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (isr != null)
                {
                    isr.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch(IOException ex1)
            {
            }
            throw ex;
        } // end of catch
        try
        {
            if (reader != null)
            {
                reader.close();
            }
        }
        catch(IOException ex1)
        {
        }

        try
        {
            if (isr != null)
            {
                isr.close();
            }
        }
        catch(IOException ex1)
        {
        }

        try
        {
            if (fis != null)
            {
                fis.close();
            }
        }
        catch(IOException ex1)
        {
        }
        String[] rez = new String[vectLines.size()];
        vectLines.copyInto(rez);
        return rez;
    } // end of readAsciiFile()/3




    public String[] readAsciiFile(String fileName, boolean ignoreFileNotFound) throws IOException
    {
        return readAsciiFile(fileName, ignoreFileNotFound, encoding);
    }
    // readAsciiFile()/2


    public static String[] readAsciiFile(String fileName, String enc) throws IOException
    {
        return readAsciiFile(fileName, false, enc);
    }
    // readAsciiFile()/2



    public String[] readAsciiFile(String fileName) throws IOException
    {
        return readAsciiFile(fileName, false, encoding);
    }
    // readAsciiFile()/1




/**
 * Write the specified string array as text file, appending a new line at the end of each element. <br>
 * WARNING: the parent directory will always be created,
 * if it does not exist, do not misuse this function....!!!!
 *
 * @param fileName  the specified name of the file to be written (if the file does not exist, it will be created; no exception will be risen)
 *
 * @param enc  the encoding to be used (e.g “cp1250” or "US-ASCII") or null, if the default encoding (depending on platform, e.g. “cp1252” for Windows platform) should be used.
 *
 * @param content  the content to be written
 *
 * @param stripLastNL  If true, the last newline is stripped
 *
 * @return int  how many elements from the content were written, or -1 if the file name or the content is null
 *
 * @exception IOException if another error occured
 *
 */


    public static int writeAsciiFile(String fileName, String enc, String[] content, boolean stripLastNL) throws IOException
    {
        if (fileName == null || content == null)
        {
            // An empty array is still written and produces an empty file.
            return -1;
        }

// the content must exist, but can be empty

        int nr = content.length;



        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter writer = null;
        String line = null;

        try
        {
            File file = new File(fileName); // open the file for writing (the old content is replaced)
            String parent = file.getParent();

            if (parent != null)
            {
                File parDir = new File(parent);

                if (!parDir.isDirectory())
                {
                    // Missing parent directories are created. The result of mkdirs is not checked;
                    // a failure shows up when the stream is opened.
                    parDir.mkdirs();
                }
            }
            fos = new FileOutputStream(file);

            if (enc == null || enc.trim().length()==0)
            {
                osw = new OutputStreamWriter(fos); //default encoding
            }
            else
            {
                osw = new OutputStreamWriter(fos, enc); //specified encoding
            }
            writer = new BufferedWriter(osw);

            for (int i = 0; i < nr; i++)
            {
                line = content[i];

                // Null elements are written as empty lines, keeping the line count.
                if (line == null)
                {
                    line = "";
                }

                int lngth = line.length();

                // At most one trailing \n and one \r are dropped. newLine() then writes the
                // platform separator, so line endings are normalised to the platform.
                if (lngth > 0 && line.charAt(lngth-1) == '\n') // line terminators are written by newLine()
                {
                    lngth--;
                }
                if (lngth > 0 && line.charAt(lngth-1) == '\r')
                {
                    lngth--;
                }

                writer.write(line, 0 , lngth);
                // With stripLastNL the final element gets no separator, so the file does not end
                // with a line break.
                if ( !(i == nr-1 && stripLastNL))
                {
                    writer.newLine();
                }
            }
            writer.flush();
            writer.close();
            osw.close();
            fos.close();
            // The count returned is the number of array elements, including empty and null ones.
            return nr;
        } // end of try
        catch (IOException ex)
        {
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (osw != null)
                {
                    osw.close();
                }
            }
            catch(IOException ex1)
            {
            }

            try
            {
                if (fos != null)
                {
                    fos.close();
                }

            }
            catch(IOException ex1)
            {
            }
            throw ex;
        } // end of catch

    } // end of writeAsciiFile()/4




    public static int writeAsciiFile(String fileName, String enc, String[] content) throws IOException
    {
        return writeAsciiFile(fileName, enc, content, false);
    }
    // writeAsciiFile()/3



    public int writeAsciiFile(String fileName, String[] content, boolean stripLastNL) throws IOException
    {
        return writeAsciiFile(fileName, encoding, content, stripLastNL);
    }
    // writeAsciiFile()/3



    public int writeAsciiFile(String fileName, String[] content) throws IOException
    {
        return writeAsciiFile(fileName, encoding, content, false);
    }
    // writeAsciiFile()/2



/**
 * Read the specified profile file and return the profile entry as string.
 *
* @param fileName  the name of the parsed file
 *
 * @param section  the specified section name (the name without square brackets [ ])
 *
 * @param key   the key name
 *
 * @param defval  the default value to be returned, if the profile entry was not found
 *
 * @param ignoreFileNotFound  if true, a missing file gives the default value instead of an exception
 *
 * @param enc  the encoding to be used (e.g “cp1250”) or null, if the default encoding (depending on platform, e.g. “cp1252” for Windows platform) should be used.
 *
 * @return String  the value defined, or the default value
 *
 * @exception IOException if another error occured
 *
 */

    public String getProfileString(String fileName, String section, String key,  String defval, boolean ignoreFileNotFound, String enc) throws IOException
    {
        return getProfileString(readAsciiFile(fileName, ignoreFileNotFound, enc), section, key, defval);
    } // end of getProfileString()/6


    public String getProfileString(String fileName, String section, String key,  String defval, boolean ignoreFileNotFound) throws IOException
    {
        return getProfileString(readAsciiFile(fileName, ignoreFileNotFound, encoding), section, key, defval);
    } // end of getProfileString()/5


    public String getProfileString(String fileName, String section, String key,  String defval, String enc) throws IOException
    {
        return getProfileString(readAsciiFile(fileName, false, enc), section, key, defval);
    } // end of getProfileString()/5



    public String getProfileString(String fileName, String section, String key,  String defval) throws IOException
    {
        return getProfileString(readAsciiFile(fileName, false, encoding), section, key, defval);
    } // end of getProfileString()/4





/**
 * Modifies the profile string entry.
 *
    * @param fileName  the name of the file to be modified
    *
    * @param section  the specified section name (the name without square brackets [ ])
*
    * @param  key  The key string associated with the value.
    * @param val The new value string to be associated with the specified key or null if the specified profile entry is to be deleted.
    * @param enc The encoding to be used for reading and writing the specified file; may be null for default encoding
    * @param createIfFileNotExists if the specified file does not exist, create it?
    * @return int The number of lines written into the file or -1 if the file should not be changed (because it already contained the specified change) or did not contain the value that is to be deleted.
    *
    * @exception IOException if another error occured
    */

    public int setProfileString(String fileName, String section, String key,  String val, boolean createIfFileNotExists, String enc) throws IOException
    {
        // With createIfFileNotExists a missing file reads as null. setProfileString then starts
        // from an empty array, so the file is created on write unless a key is being deleted.
        String[] source = readAsciiFile(fileName, createIfFileNotExists, enc);
        String[] content = setProfileString(source, section, key, val);

        // Reference comparison is deliberate: setProfileString returns the very same array when
        // nothing changed, and only then is the write skipped.
        if (content != source && !(source == null && val == null))
        {
            return writeAsciiFile(fileName, enc, content);
        }
        else
        {
            return -1;
        }
    } // end of setProfileString() /6



    public int setProfileString(String fileName, String section, String key,  String val, boolean createIfFileNotExists) throws IOException
    {
        return setProfileString(fileName, section, key, val, createIfFileNotExists, encoding);
    } // end of setProfileString() /5




    public int setProfileString(String fileName, String section, String key,  String val, String enc) throws IOException
    {
        return setProfileString(fileName, section, key, val, false, enc);
    } // end of setProfileString() /5




    public int setProfileString(String fileName, String section, String key,  String val ) throws IOException
    {
        return setProfileString(fileName, section, key, val, false, encoding);
    } // end of setProfileString() /4


/**
 * Parses the content of a mif file and returns the result value. Such files are returned by the following actions: Software Distribution Install, Remove, Force Remove, Verify/Repair, Query and Inventory.
 * @param source - the content of the mif file, one string per line
 * @return string  "SUCCESS", if status==SUCCESS, value of attribute 2 otherwise (can me an error description, an inventory line ....), or null if one of the values is missing
 */



    public static String parseMif(String[] source)
    {
        if (source == null)
        {
            return null;
        }

        // The clone keeps the caller's array unchanged while attribute markers are rewritten.
        String[] src  = (String[]) source.clone();

        // turn the attribute blocks into XML-style sections

        int nr = src.length;

        int m = 0;

        for (int i = 0; i < nr; i++)
        {
            // Markers are matched ignoring case and surrounding blanks.
            String line = src[i].trim().toLowerCase();

            if (line.startsWith("start attribute"))
            {
                m++;
                // Attribute blocks are numbered from 1 in file order, so "ATTRIBUTE 1" is the
                // first block and "ATTRIBUTE 2" the second.
                src[i] = "<ATTRIBUTE "+ m+">";
            }
            else
            {
                if (line.startsWith("end attribute"))
                {
                    // The closing tag carries no number. The XML-style parser only counts nesting
                    // level and does not compare names.
                    src[i] = "</ATTRIBUTE>";
                }
            }
        }


// now parse the mif

        ICAProfileParser parser  = new ICAProfileParser(true, '=');

        String rez1 = parser.getProfileString(src, "ATTRIBUTE 1", "VALUE",  null);
        String rez2 = parser.getProfileString(src, "ATTRIBUTE 2", "VALUE",  null);


        // Both attributes must carry a VALUE entry, otherwise the result is null even when the
        // first says success.
        if (rez1 == null || rez2 == null)
        {
            return null;
        }

        // For example, a first block with Value = "success" gives "SUCCESS"; otherwise the
        // unquoted value of the second block is returned.
        if (unquote(rez1).equalsIgnoreCase("SUCCESS"))
        {
            return "SUCCESS";
        }
        else
        {
            return unquote(rez2);
        }

    } // end of parseMif()/1


    public String parseMif(String fileName) throws IOException
    {
        // A missing file gives null, because file-not-found is ignored here.
        return parseMif(readAsciiFile(fileName, true));
    }
// parseMif

    public static String quote(String val)
    {

        if (val == null)
        {
            return null;
        }

        //add quotes if not already enclosed by any type of quotes

        if (!(val.length() >=2 && ((val.startsWith("\"") && val.endsWith("\"")) || (val.startsWith("'") && val.endsWith("'")))))
        {
            // Values already enclosed in a matching pair of double or single quotes are left as
            // they are. A lone quote character is shorter than two, so it gets wrapped.
            val = "\""+val+"\"";
        }
        return val;
    } //end of quote


    public static String unquote(String val)
    {
        if(val == null)
        {
            return null;

        }

        // remove quotes if already enclosed by quotes

        if (val.length() >=2 && ( (val.startsWith("\"") && val.endsWith("\"")) || (val.startsWith("'") && val.endsWith("'")) ))
        {
            // Only one outer pair of matching quotes is removed. Mixed pairs such as "a' are left
            // unchanged.
            val = val.substring(1, val.length()-1);
        }
        return val;
    } //end of unquote

} // end of class ICAProfileParser
