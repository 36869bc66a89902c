/*
 * Helpers for installer build and run time: they create platform-specific variants of a class by
 * name prefix, and they pack a class plus everything it declares it needs into an archive. Both
 * split a name into package and simple name and insert a prefix such as W32 between them. At run
 * time the prefixes come from os.name; at build time they come from a list cached in a static
 * field. putClass asks each packed class for its static involved* methods and recurses through
 * listed classes and com.ibm ancestors. Other helpers locate the jar holding a class and reach
 * WizardServices from several context types.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductBean;
import com.installshield.util.ClassLocator;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class BldUtil {

    /**
     * Fallback list used when BldUtilPrefixes supplies none. Because the empty prefix is first,
     * the plain class name is tried first.
     */
    protected static String[] defaultPrefixes = { "", "W32", "LINUX", "AIX", "UNIX" };

    /**
     * Static cache shared by all instances; null means not loaded yet.
     */
    protected static String[] availablePrefixes = null;

    /**
     * Maps a requested class name to the name instantiate uses instead. It is created lazily on
     * the first set call.
     */
    protected static Hashtable replForInstantiate = null;




    /**
     * Resets the shared prefix cache so it is loaded again. With a builder support it fills the
     * cache at once and logs the list.
     */
    public BldUtil (ArchiveBuilderSupport support) {
        availablePrefixes = null;
        if (support != null) getAvailablePrefixes(support);
    }

    public BldUtil () {
        availablePrefixes = null;
    }




    /**
     * A null replacement removes the mapping and a null original is ignored, so a name can be
     * switched back by passing null.
     */
    public static void setReplForInstantiate (String classOriginal, String classReplacement) {
    	if (replForInstantiate == null) replForInstantiate = new Hashtable();
        if (classOriginal != null) {
        	if (classReplacement != null) {
        	    replForInstantiate.put(classOriginal, classReplacement);
        	}else {
        		replForInstantiate.remove(classOriginal);
        	}
        }
    }

    public static String getReplForInstantiate (String classOriginal) {
    	if ( (replForInstantiate != null) && (classOriginal != null) ) {
    		return (String)replForInstantiate.get(classOriginal);
    	}else {
    		return null;
    	}
    }

    public static void remReplForInstantiate (String classOriginal) {
    	if ( (replForInstantiate != null) && (classOriginal != null) ) {
    	    replForInstantiate.remove(classOriginal);
    	}
    }

    public static void clrReplForInstantiate () {
        replForInstantiate = null;
    }

    /**
     * Order matters because instantiate tries these from first to last. On Linux a request for
     * a.Foo tries a.LINUXFoo, then a.UNIXFoo, then a.Foo. On an OS not matched here only the plain
     * name is tried.
     */
    public static String [] getSearchPrefixes () {
        String os = System.getProperty("os.name","").toUpperCase();
        String [] searchPrefixes;
        if      (os.startsWith("WINDOWS")) { searchPrefixes = new String [] { "W32"      , ""                  }; }
        else if (os.startsWith("AIX"))     { searchPrefixes = new String [] { "AIX"      , "UNIX"    , ""      }; }
        else if (os.startsWith("LINUX"))   { searchPrefixes = new String [] { "LINUX"    , "UNIX"    , ""      }; }
        else                               { searchPrefixes = new String [] {                      ""      }; }
        return searchPrefixes;
    }

    /**
     * Returns "" on an OS not matched above, and W32, AIX or LINUX otherwise.
     */
    public static String getPrefix () {
        String [] searchPrefixes = getSearchPrefixes();
        return searchPrefixes [0];
    }




    /**
     * The replacement is looked up once and not chained. If a.Foo maps to b.Bar and b.Bar maps
     * elsewhere, b.Bar is still the name used.
     */
    private static Object instantiate (String className, boolean doReplFor) {
        if (doReplFor == true) {
            String newClassName = getReplForInstantiate(className);
            if (newClassName != null) className = newClassName;
        }
        String [] prefixes = getSearchPrefixes();
        Object obj = null;
        int   dotx = className.lastIndexOf('.');
        String pkg  = "";
        String nam  = className;
        if (dotx >= 0) {
            pkg = className.substring (0, dotx + 1);
            nam = className.substring (   dotx + 1);
        }
        try {
            // try the platform-specific class names first, then the generic one
            for (int i = 0;  i < prefixes.length;  i++) {
                String newClass = pkg + prefixes[i] + nam;
                try {
                    // Only ClassNotFoundException moves on to the next prefix. Any other
                    // exception, such as a class with no public no-argument constructor, leaves
                    // the loop through the outer catch, and null is returned.
                    obj = Class.forName(newClass).newInstance();
                    break;
                }catch (ClassNotFoundException e) { ; }
            }
        }catch (Exception e1) { }
        // Null when no candidate name could be created.
        return obj;
    }


    public static Object instantiate (String className) {
    	return instantiate(className,true);
    }


    public static Object instantiateWithoutReplace (String className) {
    	return instantiate(className,false);
    }





    /**
     * The support is used only for a one-time log line when the cache is first filled. Later calls
     * return the cached array without logging.
     */
    public static String [] getAvailablePrefixes (ArchiveBuilderSupport support) {
        if (availablePrefixes == null) {
            try {
                availablePrefixes = new BldUtilPrefixes().getAvailablePrefixes();
            }catch (Throwable t) { ; }
            if (availablePrefixes == null) availablePrefixes = defaultPrefixes;
            if (support != null) {
                String s = "";
                for (int i = 0;  i < availablePrefixes.length;  i++) {
                    s = s + (s.length() == 0 ? "" : ", ") + "\"" + availablePrefixes [i] + "\"";
                }
                support.logEvent("", "msg1", "BldUtil prefixes = " + s);
            }
        }
        return availablePrefixes;
    }


    public static String [] getAvailablePrefixes () {
        return getAvailablePrefixes(null);
    }


    public static boolean isPrefixAvailable (ArchiveBuilderSupport support, String prefix) {
        String [] availablePrefixes = getAvailablePrefixes(support);
        for (int i = 0;  i < availablePrefixes.length;  i++) {
            // Compared ignoring case, so "w32" matches "W32".
            if (availablePrefixes [i].equalsIgnoreCase(prefix)) return true;
        }
        return false;
    }


    public static boolean isPrefixAvailable (String prefix) {
        return isPrefixAvailable(null, prefix);
    }





    /**
     * Calls a public static no-argument method named nam. An array result is returned as is, and
     * any other non-null result is wrapped in a one-element array. A null result or any exception
     * gives null.
     */
    private static Object [] invokeStaticMethod (Class cls, String nam) {
        Object [] csArray = null;
        try {
            Class [] parmTypes = null;
            Method   meth = cls.getMethod(nam, parmTypes);
            Object [] parms = null;
            Object   o = meth.invoke(null, parms);
            if (o != null) {
                if (o instanceof Object []) csArray = (Object[]) o;
                else                        csArray = new Object [] { o };
            }
        }catch (Exception e) {
        }
        return csArray;
    }


    /**
     * Returns the direct superclass name only when it starts with "com.ibm." ignoring case, in its
     * original spelling. putClass uses this to pack the superclass chain up to the first class
     * outside that namespace.
     */
    private static String getAncestor (Class cls) {
        String ancestor = null;
        try {
            Class superCls = cls.getSuperclass();
            if (superCls != null) {
                String cs = superCls.getName();
                if (cs != null) {
                    cs = cs.toLowerCase();
                    if (cs.startsWith("com.ibm.")) ancestor = superCls.getName();
                }
            }
        }catch (Exception e) {}
        return ancestor;
    }




    public static void putClass (ArchiveBuilderSupport support, String logicalClassName)
    throws IOException {
        putClass (support, logicalClassName, null);
    }


    /**
     * processed holds the logical names already handled in this walk. A name found there returns
     * at once, which stops cycles between classes that list each other.
     */
    public static void putClass (ArchiveBuilderSupport support, String logicalClassName, Vector processed)
    throws IOException {
        if (support == null || logicalClassName == null || logicalClassName.length() == 0) return;
        if (processed != null) {
            if (processed.contains(logicalClassName)) {
                return;
            }
            processed.addElement(logicalClassName);
        }
        // Same lazy loading as getAvailablePrefixes, here always logged through the required
        // support.
        if (availablePrefixes == null) {
            try {
                availablePrefixes = new BldUtilPrefixes().getAvailablePrefixes();
            }catch (Throwable t) { ; }
            if (availablePrefixes == null) availablePrefixes = defaultPrefixes;
            String s = "";
            for (int i = 0;  i < availablePrefixes.length;  i++) {
                s = s + (s.length() == 0 ? "" : ", ") + "\"" + availablePrefixes [i] + "\"";
            }
            support.logEvent("", "msg1", "BldUtil prefixes = " + s);
        }
        // Numbered inner classes $1 to $4 of each variant are also tried, so they get packed with
        // their outer class.
        int MAX_TRY_FOR_NESTED_CLASS = 4;
        String [] prefixes = availablePrefixes;
        Object o = null;
        Class  cls = null;
        int   dotx = logicalClassName.lastIndexOf('.');
        String pkg1  = "";
        String nam1  = logicalClassName;
        if (dotx >= 0) {
            pkg1 = logicalClassName.substring (0, dotx + 1);
            nam1 = logicalClassName.substring (   dotx + 1);
        }
        for (int i = 0;  i < prefixes.length;  i++) {
            for (int j = 0;  j <= MAX_TRY_FOR_NESTED_CLASS;  j++) {
                // For a.Foo with prefixes "" and W32 this tries a.Foo, a.Foo$1 to a.Foo$4, then
                // a.W32Foo and a.W32Foo$1 to a.W32Foo$4. A variant that can't be packed throws and
                // is skipped.
                String newClassName = pkg1 + prefixes [i] + nam1 + (j > 0 ? "$" + j : "");
                try {
                    support.putClass(newClassName);
                    // Only the outer class of each variant is loaded and asked for its
                    // dependencies; the nested ones are only packed.
                    if (j == 0) {
                        try {
                            cls = Class.forName(newClassName);
                            Object [] o2 = invokeStaticMethod (cls, "involvedClasses");
                            if (o2 != null) {
                                for (int o2i = 0;  o2i < o2.length;  o2i++) {
                                    o = o2 [o2i];
                                    if (o == null) continue;
                                    if (o instanceof Class) o = ((Class)o).getName();
                                    if (o instanceof String) {
                                        // The processed list is created on the first recursion and
                                        // seeded with this name, so a child can't lead back to it.
                                        if (processed == null) {
                                            processed = new Vector();
                                            processed.addElement(logicalClassName);
                                        }
                                        // Failures while packing a listed dependency are ignored,
                                        // so one bad entry doesn't stop the rest.
                                        try{ putClass(support, (String)o, processed); }catch (Exception e) { ; }
                                    }
                                }
                            }
                            o2 = invokeStaticMethod (cls, "involvedServices");
                            if (o2 != null) {
                                for (int o2i = 0;  o2i < o2.length;  o2i++) {
                                    o = o2 [o2i];
                                    if (o != null && o instanceof String) {
                                        // Services can only be required through a wizard or
                                        // service builder support. With any other support they are
                                        // skipped.
                                        try{ if ((support instanceof WizardBuilderSupport)) {
                                            ((WizardBuilderSupport)support).putRequiredService((String)o);
                                        }else if ((support instanceof ServiceBuilderSupport)) {
                                            ((ServiceBuilderSupport)support).putRequiredService((String)o);
                                        }}catch (Exception e) { ; }
                                    }
                                }
                            }
                            // resources come as pairs of resource and alias
                            o2 = invokeStaticMethod (cls, "involvedResources");
                            if (o2 != null) {
                                // Stepping by two up to length minus one drops an unpaired last
                                // entry. With five entries, pairs 0-1 and 2-3 are used and entry 4
                                // is skipped. A pair with a null or wrongly typed member is
                                // skipped too.
                                for (int o2i = 0;  o2i < o2.length - 1;  o2i += 2) {
                                    Object o2obj = o2 [o2i];
                                    if (o2obj == null) continue;
                                    Object o2aliasor = o2 [o2i+1];
                                    if (o2aliasor == null) continue;
                                    if ( (o2obj instanceof URL)    && (o2aliasor instanceof String)) {
                                        try{ support.putResource((URL)o2obj, (String)o2aliasor); }catch (Exception e) { ; }
                                    }else if ( (o2obj instanceof String) && (o2aliasor instanceof String)) {
                                        try{ support.putResource((String)o2obj, (String)o2aliasor); }catch (Exception e) { ; }
                                    }
                                }
                            }
                            o2 = invokeStaticMethod (cls, "involvedResourceBundles");
                            if (o2 != null) {
                                for (int o2i = 0;  o2i < o2.length;  o2i++) {
                                    o = o2 [o2i];
                                    if (o != null && o instanceof String) {
                                        try{ support.putResourceBundles((String)o); }catch (Exception e) { ; }
                                    }
                                }
                            }
                            o2 = invokeStaticMethod (cls, "involvedPackages");
                            if (o2 != null) {
                                for (int o2i = 0;  o2i < o2.length;  o2i++) {
                                    o = o2 [o2i];
                                    if (o != null && o instanceof String) {
                                        try{ support.putPackage((String)o); }catch (Exception e) { ; }
                                    }
                                }
                            }
                            o2 = invokeStaticMethod (cls, "involvedPackagesRecursively");
                            if (o2 != null) {
                                for (int o2i = 0;  o2i < o2.length;  o2i++) {
                                    o = o2 [o2i];
                                    if (o != null && o instanceof String) {
                                        try{ support.putPackage((String)o, true); }catch (Exception e) { ; }
                                    }
                                }
                            }
                            // Packs the com.ibm superclass too, sharing processed so classes
                            // already handled are not packed again.
                            String dep = getAncestor(cls);
                            if (dep != null) {
                                if (processed == null) {
                                    processed = new Vector();
                                    processed.addElement(logicalClassName);
                                }
                                try{ putClass(support, dep, processed); }catch (Exception e) { ; }
                            }
                        }catch (Exception e1) { ; }
                    }
                }catch (IOException e) {
                    // Only a failure to pack the plain name under the first prefix reaches the
                    // caller. The other variants are optional, and their IOExceptions are dropped.
                    if (i == 0 && j == 0) {
                        throw e;
                    }
                }
            }
        }
    }




    /**
     * obj may be a class name String, a Class, or any object whose class is then used. Null means
     * BldUtil itself, whose Class is cached in bldUtilClass. The lookup searches java.class.path
     * only.
     */
    public static String findCurrentJarFile (Object obj) {
        String jarfn = null;
        if (obj == null) {
            obj = bldUtilClass==null ? (bldUtilClass = classForName("com.ibm.itcins.ica1.utils.BldUtil")) : bldUtilClass;
        }
        String clsname;
        if      (obj instanceof String) {
            clsname = (String)obj;
        }else if (obj instanceof Class) {
            clsname = ((Class)obj).getName();
        }else {
            clsname = obj.getClass().getName();
        }
        String systemClasspath = null;
        String systemClasspathName = "java.class.path";
        systemClasspath = System.getProperty(systemClasspathName);
        ClassLocator classLocator = new ClassLocator(systemClasspath);
        jarfn = classLocator.findClass(clsname);
        if (jarfn != null) {
            int x = jarfn.indexOf('!');
            // Everything from the first '!' on is dropped, so a value like lib/a.jar!/x/Y.class
            // becomes lib/a.jar.
            if (x >= 0) jarfn = jarfn.substring (0, x);
        }
        return jarfn;
    }



    /**
     * Returns the absolute parent directory of that jar, with every slash turned into the platform
     * separator and a trailing separator added. An unknown jar gives "".
     */
    public static String findCurrentJarDirectory (Object obj) {
        String jarfn = findCurrentJarFile (obj);
        if (jarfn != null) {
            jarfn = new File (jarfn).getAbsolutePath();
            jarfn = new File (jarfn).getParent();
        }
        if (jarfn == null) jarfn = "";
        String fs = System.getProperty("file.separator");
        char f = fs.charAt(0);
        jarfn = jarfn.trim();
        jarfn = jarfn.replace('/',f);
        jarfn = jarfn.replace('\\',f);
        if (jarfn.length() > 0 && !jarfn.endsWith(fs)) {
            jarfn = jarfn + fs;
        }
        // Removes a trailing "." entry: on Unix "/opt/x/./" loses its last two characters and
        // becomes "/opt/x/".
        if (jarfn.endsWith(fs + "." + fs)) {
            jarfn = jarfn.substring (0, jarfn.length() - 2);
        }
        return jarfn;
    }




    /**
     * Accepts a WizardBean or a Wizard; any other type, or null, gives null.
     */
    public static Wizard getWizard (Object wizBean) {
        Wizard wiz = null;
        if (wizBean != null) {
            if      (wizBean instanceof WizardBean) wiz = ((WizardBean)wizBean).getWizard();
            else if (wizBean instanceof Wizard)     wiz = (Wizard)wizBean;
        }
        return wiz;
    }




    /**
     * The first matching type wins. Beans and conditions reach the services through their wizard,
     * and an unsupported type or null gives null.
     */
    public static WizardServices getServices (Object context) {
        WizardServices services = null;
        if (context != null) {
            if      (context instanceof WizardServices)           services = (WizardServices)context;
            else if (context instanceof WizardBean)               services = ((WizardBean)context).getWizard().getServices();
            else if (context instanceof Wizard)                   services = ((Wizard)context).getServices();
            else if (context instanceof AbstractServiceImplementor) services = ((AbstractServiceImplementor)context).getServices();
            else if (context instanceof WizardBeanCondition)      services = ((WizardBeanCondition)context).getWizardBean().getWizard().getServices();
            else if (context instanceof ProductBean)              services = ((ProductBean)context).getServices();
        }
        return services;
    }




    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * throws clause.
     */
    static Class classForName (String s) {
        Class cls = null;
        try {
            cls = Class.forName (s);
        }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cls;
    }

    /**
     * Cache for the BldUtil Class used by findCurrentJarFile; filled the first time it is needed.
     */
    static Class bldUtilClass;

}
