package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

/*************************************************************************
 * class ICAInstGlobals
 *
 * This is a general static library class intended to provide simple
 * abstraction methods for common InstallShield globals accesses and to
 * allow access to common wizard services.  In general all method members
 * of the class are static for convenience.
 *
 * Services:
 * --------
 *
 *   Wizard Methods:
 *    - setWizard( Object )                   Sets the Wizard Object reference from a supplied WizardBean or Wizard.
 *    - getWizard( )                          Get the Wizard.  setWizard must have been called first, otherwise
 *                                            null is returned.
 *
 *   Wizard Service Methods:
 *    - getServices( )                        Get a reference for the WizardServices package.
 *    - getService( [String] ) throws ServiceException
 *                                            Get a reference to a named service.  It is expected that this
 *                                            object reference will be cast into the expected service object.
 *    - getFileService( )                     Get a reference to the Wizard file service object.
 *    - getSystemUtilService( )               Get a reference to the Wizard system util service object.
 *
 *   Global variables:
 *    - setValue( [String], [Object] )        Sets a globally-accessible variable to a specified value.
 *    - setString( [String], [String] )       Sets a globally-accessible variable to a specified String value.
 *    - setInt( [String], [int] )             Sets a globally-accessible variable to a specified int value.
 *    - setLong( [String], [long] )           Sets a globally-accessible variable to a specified long value.
 *    - setDouble( [String], [double] )       Sets a globally-accessible variable to a specified double value.
 *    - setBoolean( [String], [boolean] )     Sets a globally-accessible variable to a specified boolean value.
 *    - getValueNull( [String] )              Gets a reference to a globally-accessible variable.  If the supplied
 *                                            variable name does not exist a null object reference is returned.  When
 *                                            using this method the caller should cast the returned object to whatever
 *                                            type it expects.
 *    - getValue( [String] )                  Gets a reference to a globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE is thrown.  When using this method
 *                                            the caller should cast the returned object to whatever type it expects.
 *    - getValue( [String], [Object] )        Gets a reference to a globally-accessible variable.  If the supplied
 *                                            variable name does not exist a default object is output.  When using this
 *                                            method the caller should cast the returned object to whatever type it
 *                                            expects.
 *    - getString( [String] )                 Gets a String-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE occurs.  If the variable returns a
 *                                            non-String object it is toString-ed.
 *    - getString( [String], [String] )       Gets a String-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist the default value is returned.  If the
 *                                            variable contains a non-String object it is toString-ed.
 *    - getInt( [String] )                    Gets an int-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE occurs.  If the variable is a String,
 *                                            this method attempts to int parse the string or generate a NFE; if a
 *                                            non int-able object is returned, a CCE is generated.
 *    - getInt( [String], int )               Gets an int-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist the default value is returned.  If the
 *                                            variable is a String, this method attempts to int parse the string or
 *                                            generate a NFE; if a non int-able object is returned, a CCE is generated.
 *    - getLong( [String] )                   Gets a long-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE occurs.  If the variable is a String,
 *                                            this method attempts to long parse the string or generate a NFE; if a non
 *                                            long-able object is returned, a CCE is generated.
 *    - getLong( [String], long )             Gets a long-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist the default value is returned.  If the
 *                                            variable is a String, this method attempts to long parse the string or
 *                                            generate a NFE; if a non long-able object is returned, a CCE is generated.
 *    - getDouble( [String] )                 Gets a double-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE occurs.  If the variable is a String,
 *                                            this method attempts to double parse the string or generate a NFE; if a
 *                                            non double-able object is returned, a CCE is generated.
 *    - getDouble( [String], double )         Gets a double-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist the default value is returned.  If the
 *                                            variable is a String, this method attempts to double parse the string or
 *                                            generate a NFE; if a non double-able object is returned, a CCE is generated.
 *    - getBoolean( [String] )                Gets a boolean-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist an NPE occurs.  If the variable is a String,
 *                                            it is matched (ignoring case) against 'true', 'yes', 'T', 'Y', '1' and
 *                                            'false', 'no', 'F', 'N', '0'.  Anything else, or any other non-Boolean
 *                                            object, generates a CCE.
 *    - getBoolean( [String], boolean )       Gets a boolean-abstracted globally-accessible variable.  If the supplied
 *                                            variable name does not exist the default value is returned.  Otherwise
 *                                            it behaves like getBoolean( [String] ).
 *
 *   String manipulation methods:
 *    - replaceDblBSlash( [String] )          Replace '\\' with '\'.
 *    - replaceBSlash( [String] )             Replace BackSlashes with ForwardSlashes.
 *    - getSearchedFilePath( [String] )       Search a file path in the installer (alternate) directories.
 *
 ********************************************************************************************/

public class ICAInstGlobals {

    /**
     * Shared by every caller in the JVM. It stays null until setWizard receives a WizardBean or
     * Wizard, and every services accessor below dereferences it. Calling them earlier throws a
     * NullPointerException.
     */
    private static Wizard             wizard = null;               // static wizard reference, initialized through setWizard

    /**
     * A null argument, or one that is neither a WizardBean nor a Wizard, leaves the current
     * reference unchanged. A valid argument replaces it.
     */
    public static void setWizard( Object o ) {
        // this can set the wizard object from a WizardBean or a Wizard supplied as an object
        if( o != null ) {
            // only do anything if we actually got a wizard
            if( o instanceof WizardBean ) {
                wizard = ((WizardBean)o).getWizard();
            } else if( o instanceof Wizard ) {
                wizard = (Wizard)o;
            }
        }
    }
    public static Wizard getWizard() {
        // gets the wizard; setWizard must have been called before
        return wizard;
    }
    public static WizardServices getServices() {
        // simple method to get the services package for a wizard
        return ((WizardServices)(getWizard().getServices()));
    }
    public static Service getService( String svcName ) throws ServiceException {
        // simple method to get a service reference that this method is named after
        return ((Service)(getWizard().getServices().getService( svcName )));
    }
    public static FileService getFileService() {
        // simple method to get a FileService object reference
        try {
            // A ServiceException becomes a null return, so callers must check for null. A service
            // of another class still fails the cast with a ClassCastException.
            return ((FileService)(getService( "fileService" )));
        } catch( ServiceException e ) { return null; }
    }
    public static SystemUtilService getSystemUtilService() {
        // simple method to get a SystemUtilService object reference
        try {
            return ((SystemUtilService)(getService( "systemUtilService" )));
        } catch( ServiceException e ) { return null; }
    }

    // the following methods are for global variables (wizard variables not values)

    public static void setValue( String var, Object val ) {
        // Values live in the wizard's services, not in this class, so anything reading the same
        // wizard sees them.
        getWizard().getServices().setValue( var, val );
    }
    public static Object getValueNull( String var ) {
        // get an object for the variable which may just be a null object reference.  If a null reference
        // would throw an NPE where the value is used, then use the non _null_ method counterpart.
        return ((Object)(getWizard().getServices().getValue( var )));
    }
    public static Object getValue( String var ) {
        // get the value of a global variable; a missing value throws an NPE
        Object o = ((Object)(getWizard().getServices().getValue( var )));
        if( o != null ) {
            return o;
        } else {
            // The message carries the variable name, so a missing "foo" reports
            // "ICAInstGlobals.getValue(foo)".
            throw new NullPointerException( "ICAInstGlobals.getValue("+var+")" );
        }
    }
    /**
     * The default is used only when the stored value is null. A stored value of a different type
     * than def is returned as it is.
     */
    public static Object getValue( String var, Object def ) {
        // get an object for the variable which may just be a default value.
        // NOTE: if a null object is returned here, we return the default instead.
        //  !!!  there is zero type-safety using this method
        Object o = ((Object)(getValueNull(var)));
        if( o != null ) {
            return o;
        } else {
            return def;
        }
    }
    public static void setString( String var, String val ) {
        // for consistency and parallel methods
        setValue(var,val);
    }
    public static void setInt( String var, int val ) {
        // Numbers are stored boxed, so getInt, getLong and getDouble read them back through the
        // Number branch rather than by parsing.
        setValue(var,((Integer)(new Integer(val))));
    }
    public static void setLong( String var, long val ) {
        setValue(var,((Long)(new Long(val))));
    }
    public static void setDouble( String var, double val ) {
        setValue(var,((Double)(new Double(val))));
    }
    public static void setBoolean( String var, boolean val ) {
        setValue(var,((Boolean)(new Boolean(val))));
    }

    public static String getString( String var ) {
        // get a global STRING value for a global variable
        Object o = getValue( var );
        if( o instanceof java.lang.String ) {
            return (String)o;
        } else {
            // Non-String values are rendered with toString, e.g. an Integer 42 yields "42".
            return o.toString();
        }
    }
    public static String getString( String var, String def ) {
        // get a global STRING value for a global variable, or the default
        Object o = getValueNull( var );
        if( o == null ) {
            return def;
        } else if( o instanceof java.lang.String ) {
            return (String)o;
        } else {
            return o.toString();
        }
    }
    public static int getInt( String var ) {
        // get a global int value for a global variable
        Object o = getValue( var );
        if( o instanceof java.lang.String ) {
            // Integer.parseInt does not trim, so " 42" throws NumberFormatException just like
            // "abc".
            return Integer.parseInt((String)o);
        } else {
            // Any Number is narrowed. A Double 3.9 gives 3, and a Long above the int range wraps.
            // A non-Number such as a Boolean throws ClassCastException.
            return ((Number)o).intValue();
        }
    }
    public static int getInt( String var, int i ) {
        // get a global int value for a global variable, or the default
        Object o = getValueNull( var );
        if( o == null ) {
            return i;
        } else if( o instanceof java.lang.String ) {
            // The default covers only a missing variable. A stored but unparseable string still
            // throws NumberFormatException.
            return Integer.parseInt((String)o);
        } else {
            return ((Number)o).intValue();
        }
    }
    public static long getLong( String var ) {
        // get a global long value for a global variable
        Object o = getValue( var );
        if( o instanceof java.lang.String ) {
            return (long)Long.parseLong((String)o);
        } else {
            return ((Number)o).longValue();
        }
    }
    public static long getLong( String var, long l ) {
        // get a global long value for a global variable, or the default
        Object o = getValueNull( var );
        if( o == null ) {
            return l;
        } else if( o instanceof java.lang.String ) {
            return (long)Long.parseLong((String)o);
        } else {
            return ((Number)o).longValue();
        }
    }
    public static double getDouble( String var ) {
        // get a global double value for a global variable
        Object o = getValue( var );
        if( o instanceof java.lang.String ) {
            // Double.parseDouble ignores surrounding whitespace, so " 2.5 " parses here while the
            // same text fails in getInt and getLong.
            return (double)Double.parseDouble((String)o);
        } else {
            return ((Number)o).doubleValue();
        }
    }
    public static double getDouble( String var, double d ) {
        // get a global double value for a global variable, or the default
        Object o = getValueNull( var );

        if( o == null ) {
            return d;
        } else if( o instanceof java.lang.String ) {
            return (double)Double.parseDouble((String)o);
        } else {
            return ((Number)o).doubleValue();
        }
    }
    public static boolean getBoolean( String var ) {
        // get a global boolean value for a global variable
        Object o = getValue( var );
        if( o instanceof java.lang.String ) {
            // Matching ignores case, so "YES" and "y" give true and "No" gives false. Any other
            // text, including "" or "on", falls through to a cast of a String to Boolean and
            // throws ClassCastException.
            String s = (String)o;
            if( s.equalsIgnoreCase("true") ) {
                return true;
            } else if( s.equalsIgnoreCase("yes") ) {
                return true;
            } else if( s.equalsIgnoreCase("T") ) {
                return true;
            } else if( s.equalsIgnoreCase("Y") ) {
                return true;
            } else if( s.equalsIgnoreCase("1") ) {
                return true;
            } else if( s.equalsIgnoreCase("false") ) {
                return false;
            } else if( s.equalsIgnoreCase("no") ) {
                return false;
            } else if( s.equalsIgnoreCase("F") ) {
                return false;
            } else if( s.equalsIgnoreCase("N") ) {
                return false;
            } else if( s.equalsIgnoreCase("0") ) {
                return false;
            } else {
                // simple parse failed, let's see if there's a boolean object
                return ((Boolean)o).booleanValue();
            }
        } else {
            // Only a Boolean object is accepted here. An Integer 1 throws ClassCastException,
            // because 1 is recognised only as the string "1".
            return ((Boolean)o).booleanValue();
        }
    }
    public static boolean getBoolean( String var, boolean b ) {
        // get a global boolean value for a global variable, or the default
        Object o = getValueNull( var );
        if( o == null ) {
            return b;
        } else if( o instanceof java.lang.String ) {
            // As in getBoolean(String), the default applies only when the variable is missing. An
            // unrecognised string still throws ClassCastException.
            String s = (String)o;
            if( s.equalsIgnoreCase("true") ) {
                return true;
            } else if( s.equalsIgnoreCase("yes") ) {
                return true;
            } else if( s.equalsIgnoreCase("T") ) {
                return true;
            } else if( s.equalsIgnoreCase("Y") ) {
                return true;
            } else if( s.equalsIgnoreCase("1") ) {
                return true;
            } else if( s.equalsIgnoreCase("false") ) {
                return false;
            } else if( s.equalsIgnoreCase("no") ) {
                return false;
            } else if( s.equalsIgnoreCase("F") ) {
                return false;
            } else if( s.equalsIgnoreCase("N") ) {
                return false;
            } else if( s.equalsIgnoreCase("0") ) {
                return false;
            } else {
                // simple parse failed, let's see if there's a boolean object
                return ((Boolean)o).booleanValue();
            }
        } else {
            return ((Boolean)o).booleanValue();
        }
    }

    // the following methods are for string manipulation

    public static String replaceDblBSlash( String str ) {
        // Replace two back slashes with one back slash
        if( str == null ) {
            return null;
        } else if( str.indexOf("\\\\") < 0 ) {
            // nothing to replace
            return str;
        } else {
            String result = str;
            int i = result.indexOf( "\\\\" );
            // Each pair collapses once, and the search resumes after the kept backslash. Four
            // backslashes therefore become two, not one, and three backslashes also become two.
            while( i >= 0 ) {
                // drop the second back slash
                result = result.substring(0,(i+1))+result.substring((i+2));
                // set next search starting position
                i++;
                // This ends the loop once the resume position reaches the end of the shortened
                // string.
                if( i >= result.length() ) {
                    i = -1;
                } else {
                    i = result.indexOf( "\\\\", i );
                }
            }
            return result;
        }
    }
    public static String replaceBSlash( String str ) {
        // Replace all back slashes with forward slashes
        if( str == null ) {
            return null;
        } else {
            // Every backslash is replaced, doubled ones included, so C:\dir\f becomes C:/dir/f and
            // a\\b becomes a//b.
            return str.replace( '\\', '/' );
        }
    }

    /**
     * Builds the ordered directory list for the search, with the alternate directory first when
     * one is set and InstallerDirectory always last.
     */
    public static String getSearchedFilePath( String filePath ) {
        String[] installDirs = null;
        // The defaults keep missing variables from throwing. Trimming makes a whitespace-only
        // alternate directory count as unset.
        String altDir = getString( "InstallerAltDirectory", "" ).trim();
        String dir = getString( "InstallerDirectory", "" ).trim();
        // search the alternate directory first, if one is set
        if( (altDir.length()) > 0 ) {
            String[] tmpStrA = { altDir, dir };
            installDirs = tmpStrA;
        } else {
            String[] tmpStrA = { dir };
            installDirs = tmpStrA;
        }

        // InstallerDirectory is passed even when it is missing and therefore empty.
        return ICAStringUtils.getSearchedFilePath( filePath, installDirs );
    }

}
