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
import java.net.URL;
import java.util.Vector;

/**
* Collection of static methods, useful at build time for a single bean panel support.
**/
public class BldUtil {

	/**
	* This routine invokes static method methodName from class cls if exists.
	* @param cls Class object.
	* @param methodName Name of the static method to be invoked
	* @return Returns what was returned of the <i>methodName</i> method or null if anything goes wrong.
	**/
	private static Object[] invokeStaticMethod (Class cls, String methodName) {
		// Any failure gives null: no such method, a method that needs arguments or an instance, or
		// an exception from the call.
		Object [] rez = null;
		try {
			Object obj = cls.getMethod(methodName, null).invoke(null);
			// A single non-array result is wrapped, so a hook may return one String, Class or URL
			// instead of an array.
			if (obj != null) {if (obj instanceof Object []) { rez=(Object [])obj; }
			else { rez = new Object [] {obj}; }}
		} catch (Exception e) {
		}
		return rez;
	}

	/**
	* This routine returns ancestor name for class object provided as an argument.
	* The name is returned only when it starts with "com.ibm.".
	* @param cls Class object.
	* @return Class ancestor name
	**/
	private static String getAncestor(Class cls) {
		String rez = null;
		try {Class cls1 = cls.getSuperclass();
			if (cls1 != null) {
				String rez1 = cls1.getName();
				if (rez1 != null) {
					// The test ignores case. It stops the ancestor walk at the first superclass
					// outside com.ibm., so library base classes are never put.
					if (rez1.toLowerCase().startsWith("com.ibm.")) {
						rez=rez1;
					}
				}
			}
		} catch (Exception e) {
		}
		return rez;
	}
	
	/**
	* Supplies <i>ArchiveBuilderSupport</i> with current class support data.
	* @param clsName Java class name
	* @param support An instance of ArchiveBuilderSupport, WizardBuilderSupport or ServiceBuilderSupport
	* @exception java.io.IOException - gets thrown by the put methods
	**/
	public static void putClass (ArchiveBuilderSupport support, String clsName) throws IOException {
		putClass(support, clsName, null);
	}
	
	/**
	* This method is called from <i>putClass</i> or even recursively.<br> 
	* Supplies <i>ArchiveBuilderSupport</i> with current class support data.
	* @param clsName Java class name
	* @param support An instance of {@link com.installshield.archive.ArchiveBuilderSupport ArchiveBuilderSupport} or
	* {@link com.installshield.wizard.WizardBuilderSupport WizardBuilderSupport} or
	* {@link com.installshield.wizard.service.ServiceBuilderSupport ServiceBuilderSupport}
	* @param vect A vector containing names of classes that where previously put
	* @exception java.io.IOException gets thrown by the put methods
	**/
	public static void putClass (ArchiveBuilderSupport support, String clsName, Vector vect) throws IOException {
		// A null vect means no cycle tracking yet. It is created on the first recursion and seeded
		// with clsName.
		if (support==null || clsName==null || clsName.length()==0) {return;}
		if (vect!=null) { 
			if (vect.contains(clsName)) {return;}
			vect.addElement(clsName);
		}
		// Every combination is tried, for example "a.Foo" gives a.Foo, a.Foo$1..a.Foo$4,
		// a.AIXFoo..a.UNIXFoo$4: 25 names.
		int     maxNr = 4; // MAXIMUM NUMBER OF $ DEPENDENCIES
		String [] prefix = {"","AIX", "W32", "LINUX", "UNIX"};
		String clsBase=null;
		String pack=null;
		// A name without a dot is taken as being in the default package.
		int poz = clsName.lastIndexOf('.');
		if (poz>=0) {
			pack = clsName.substring(0,poz+1);
			clsBase = clsName.substring(poz+1);
		} else {
			pack = "";
			clsBase = clsName;
		}		
		
		for (int i=0; i< prefix.length; i++) {
			for (int j=0; j<=maxNr; j++) {
				try {
					String clsName1 = pack+prefix[i]+clsBase+
									  ( j>0 ? ("$"+j):"" );
					support.putClass(clsName1);

					// WE COPY THE INVOLVED CLASSES SUPPORT TOO:
				 	if (j==0) {
				 		try {
				 			// This loads and initializes the class. If it is not on the build
				 			// classpath, all hooks for it are silently skipped.
				 			Class cls = Class.forName(clsName1);
							Object [] rezArray = null;
				 			rezArray = invokeStaticMethod (cls, "involvedClasses");
				 			if (rezArray != null) {
								for (int k=0; k<rezArray.length; k++) {
									Object rez = rezArray[k];
									if (rez != null) {
										if (rez instanceof Class) { rez = ((Class)rez).getName(); }
										if (rez instanceof String) {
											if (vect==null) {vect = new Vector(); vect.addElement(clsName);}
											// Errors from a dependency are swallowed so the
											// remaining dependencies are still put.
											try { putClass(support, (String) rez, vect); } catch (Exception e2) {}
										}
									}
								}
				 			}
							
							// WE COPY THE INVOLVED SERVICES SUPPORT TOO:
				 			rezArray = invokeStaticMethod (cls, "involvedServices");
				 			if (rezArray != null) {
								for (int k=0; k<rezArray.length; k++) {
									Object rez = rezArray[k];
									if (rez != null && rez instanceof String) {
										try { 
											// Required services are recorded only for wizard or
											// service builder supports. A plain
											// ArchiveBuilderSupport drops them.
											if (support instanceof WizardBuilderSupport) {
												((WizardBuilderSupport)support).putRequiredService((String) rez); 
											} else {
												if (support instanceof ServiceBuilderSupport) {
													((ServiceBuilderSupport)support).putRequiredService((String) rez); 
												}
											}
										} catch (Exception e2) {}
									}
								}
				 			}
							
							// WE COPY THE INVOLVED RESOURCES SUPPORT TOO:
				 			rezArray = invokeStaticMethod (cls, "involvedResources");
				 			if (rezArray != null) {
								// Entries are read as (source, target) pairs. An odd trailing
								// element is ignored. The source may be a URL or a String path.
								for (int k=0; k<rezArray.length-1; k+=2) {
									Object rez0 = rezArray[k];
									Object rez1 = rezArray[k+1];
									if (rez0 != null && rez1 != null) {
										if (rez0 instanceof URL && rez1 instanceof String) {
											try { support.putResource((URL) rez0, (String) rez1); } catch (Exception e3) {}
										} else {
											if (rez0 instanceof String && rez1 instanceof String) {
												try { support.putResource((String) rez0, (String) rez1); } catch (Exception e3) {}
											}
										}
									}
								}
				 			}
							
							// WE COPY THE INVOLVED RESOURCES BUNDLE SUPPORT TOO:
				 			rezArray = invokeStaticMethod (cls, "involvedResourceBundles");
				 			if (rezArray != null) {
								for (int k=0; k<rezArray.length; k++) {
									Object rez = rezArray[k];
									if (rez != null && rez instanceof String) {
										try { support.putResourceBundles((String) rez); } catch (Exception e2) {}
									}
								}
				 			}
							
							// WE COPY THE INVOLVED PACKAGES SUPPORT TOO:
				 			rezArray = invokeStaticMethod (cls, "involvedPackages");
				 			if (rezArray != null) {
								for (int k=0; k<rezArray.length; k++) {
									Object rez = rezArray[k];
									if (rez != null && rez instanceof String) {
										try { support.putPackage((String) rez); } catch (Exception e2) {}
									}
								}
				 			}

							// WE COPY THE INVOLVED PACKAGES RECURSIVELY SUPPORT TOO:
				 			rezArray = invokeStaticMethod (cls, "involvedPackagesRecursively");
				 			if (rezArray != null) {
								for (int k=0; k<rezArray.length; k++) {
									Object rez = rezArray[k];
									if (rez != null && rez instanceof String) {
										try { support.putPackage((String) rez, true); } catch (Exception e2) {}
									}
								}
				 			}

							String ancestor = getAncestor(cls);
							if (ancestor!=null) {
								if (vect==null) {vect = new Vector(); vect.addElement(clsName);}
								try { putClass(support, ancestor, vect); } catch (Exception e3) {}
							}
				 		} catch (Exception e) {
							// It doesn't exists... But vect stops recursions
				 		}
				 	}
				} catch (IOException ex) {
					// If generic first class name is invalid, it is a severe error
				 	if (i==0 && j==0) {throw ex;}
				}
			}
		}
	}
	
	static Class bldUtilClass; // default class used by findCurrentJarFile
	/**
	* Finds the Java Archive <i>obj</i> class is used from.
	* @param obj an instance of a class, a class object or a class name
	* @return the name of the Jar file or null if it is not found
	**/
	public static String findCurrentJarFile(Object obj) {
		String clsname=null;
		// A null argument means the archive holding BldUtil itself.
		if (obj==null) {obj= (bldUtilClass ==null) ? bldUtilClass=classForName("com.ibm.itcins.ica1.utils.BldUtil") :bldUtilClass;}
		if (obj instanceof String) {
			clsname = (String) obj;
		} else {
			if (obj instanceof Class) {
				clsname = ((Class) obj).getName();
			} else {
				clsname = obj.getClass().getName();
			}
		}

		String fileName = null;
		String cp = System.getProperty("java.class.path");
		ClassLocator classLocator = new ClassLocator(cp);
		fileName = classLocator.findClass(clsname);
		if (fileName != null) {
			// Everything from the first '!' on is dropped.
			int p = fileName.indexOf('!');
			if (p>=0) {fileName = fileName.substring(0,p);}
		}
		return fileName;
	}
	
	/**
	* Finds the directory where de Java Archive <i>obj</i> class is used from.
	* @param obj an instance of a class, a class object or a class name
	* @return the path to the directory, ending with a file separator, or an empty string if it is not found
	**/
	public static String findCurrentJarDirectory(Object obj) {
		String directoryName=null;
		String fileName = findCurrentJarFile(obj);
		if (fileName != null) {
			File f = new File(new File(fileName).getAbsolutePath());
			directoryName = f.getParent();
		}
		if (directoryName==null) { directoryName=""; }
		String fs = System.getProperty("file.separator");
		char cfs = fs.charAt(0);
		// Both '/' and '\' become the platform separator.
		directoryName = directoryName.trim().replace('/',cfs).replace('\\',cfs);

		// getParent may leave a trailing "." component; ensure a trailing separator and drop it
		if (directoryName.length()>0) {	if (!directoryName.endsWith(fs)) {	directoryName += fs; }}
		// For example, on Windows "C:\dir\.\" becomes "C:\dir\".
		if (directoryName.endsWith( fs+"."+fs )    	) { directoryName = directoryName.substring(0,directoryName.length()-2); }
		return directoryName;
	}

	/**
	 * Only W32, AIX and LINUX are returned. Any other system gives "", so the "UNIX" prefix tried
	 * by putClass is never chosen here.
	 */
	public static String getPrefix() {
		String osName = System.getProperty("os.name");
		if (osName != null) {osName=osName.toUpperCase(); 
			if (osName.startsWith("WINDOWS")) { return "W32";    }
			if (osName.startsWith("AIX")    ) { return "AIX";    }
			if (osName.startsWith("LINUX")  ) { return "LINUX";  }
		}
		return "";
	}

	/**
	 * clsName must not be null, because the split happens outside the try.
	 */
	public static Object instantiate(String clsName) {
		String pref = getPrefix();
		String clsBase=null;
		String pack=null;
		int poz = clsName.lastIndexOf('.');
		if (poz>=0) {
			pack = clsName.substring(0,poz+1);
			clsBase = clsName.substring(poz+1);
		} else {
			pack = "";
			clsBase = clsName;
		}
		Object obj = null;
		try {
			// Falls back to the plain class only on ClassNotFoundException. Any other failure,
			// such as no public no-argument constructor, returns null with no fallback.
			try { obj = Class.forName(pack+pref+clsBase).newInstance(); 
			} catch ( ClassNotFoundException e1) {  obj = Class.forName(pack     +clsBase).newInstance(); 			
			}
		} catch (Exception e) {
		}
		return obj;
	}
	
	
	public static Wizard getWizard (Object obj) {
		if (obj==null) { return null; }

		// WizardBean
		if (obj instanceof com.installshield.wizard.WizardBean) { return (Wizard) ((WizardBean) obj).getWizard(); }
		
		// Wizard
		if (obj instanceof com.installshield.wizard.Wizard) {  return (Wizard) obj; }

		return null;
	}

	/**
	 * The first matching type wins, in the order tested. Any other type, or null, gives null.
	 */
	public static com.installshield.wizard.service.WizardServices getServices (Object obj) {

		com.installshield.wizard.service.WizardServices services = null;

		if (obj != null) 
		{

			// WizardServices
			if (obj instanceof WizardServices) services = (WizardServices) obj;
			else

			// WizardBean
			if (obj instanceof WizardBean)
				services = ((WizardBean) obj).getWizard().getServices();
			else

			// Wizard
			if (obj instanceof Wizard)
				services = ((Wizard) obj).getServices();
			else

			// AbstractServiceImplementor
			if (obj instanceof AbstractServiceImplementor)
				services = ((AbstractServiceImplementor) obj).getServices();
			else

			// WizardBeanCondition
			if (obj instanceof WizardBeanCondition)
				services = ((WizardBeanCondition) obj).getWizardBean().getWizard().getServices();
			else

			// ProductBean
			if (obj instanceof ProductBean)
				services = ((ProductBean) obj).getServices();
		}
		return services;
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} //END BldUtil
