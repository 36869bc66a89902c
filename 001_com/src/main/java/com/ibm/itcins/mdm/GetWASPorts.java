package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.util.FileUtils;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/** <b>Class name:</b>&nbsp;GetWASPorts<br><br>
 * Runs the getWasPorts.jacl script through wsadmin and extracts the WAS ports
 * from its output. The result is cached until flushCache() is called.
 */
public class GetWASPorts {

    /**
     * Returns the list of class names involved in this
     * class hierachy.
     *
     * @return The fully-qualified names of classes in the class hierarchy.
     */
    public static Object[] involvedClasses() {
	return new Object[]{ WASActions.class.getName(), ActionTimeBasedPercentEstimator.class.getName() };
    }

    /**
     * Returns the resources associated with this class: the first element
     * is the URL of the jacl script, the second element is its resource name.
     *
     * @return URL and name of the jacl script resource.
     */
    public static Object[] involvedResources() {
        return new Object[]{GetWASPorts.class.getResource("getWasPorts.jacl"),
			    "getWasPorts.jacl"};
    }

    private static Properties wasPortsCache = null;

    public static void flushCache() {
	wasPortsCache = null;
    }

    /**
     * A copy is stored, so later changes to props do not reach the cache; null clears it.
     */
    public static void setCache(Properties props) {
	if (props != null)
	    wasPortsCache = (Properties)props.clone();
	else
	    wasPortsCache = null;
    }

    public static Properties getCache() {
	if (wasPortsCache != null)
	    return (Properties)wasPortsCache.clone();
	else
	    return null;
    }

    /** Extract the WAS ports by calling jacl script
     * @param estimator the percent estimator to be updated
     * during script run (may be null)
     */
    public static Properties findWasPorts(ActionTimeBasedPercentEstimator estimator)
	throws IOException {

	// Callers always get a copy, so changing the returned Properties never alters the cache.
	if (wasPortsCache != null)
	    return (Properties)wasPortsCache.clone();

	final ProcUtl proc = new ProcUtl();

	final StringBuffer sb = new StringBuffer();
	int rc = -1;

	/* create the get wasports script file */

	String configScript = null;
	configScript = FileUtils.createTempFile
	    (ICAInstGlobals.getWizard().getResource("getWasPorts.jacl"));

	String wsadmin = ICAStringUtils.quoteOrUnquoteOnlyOnW32
	    (ICAStringUtils.goodSlashes
	     (FileUtils.createFileName(ICAInstGlobals.getString("WASROOT"), 
				       new StringBuffer("bin/").append
				       (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh").toString())));


	final String[] cmd = {wsadmin, "-conntype", "NONE", "-f", configScript};

	// The same buffer collects stdout and stderr, so the checks and port search below see both
	// streams mixed.
	rc = proc.execcmd(cmd, false, null, sb, sb);
	if (estimator != null) {
	    // Polling only drives progress; waitForProcess below is what waits for the process to
	    // finish.
	    while (proc.isProcessRunning()) {
		estimator.updateOperationState();
		estimator.sleep();
	    }
	}
	rc = proc.waitForProcess();

	WASActions iw = WASActions.instantiate();

	int rcc = iw.analyseWasConfigOutput
	    (sb, rc, new String[]{"WASConfig.ScriptEndSuccessN"});
	// Any nonzero result from the output check throws with the combined output, and nothing is
	// cached.
	if (rcc != 0)
	    throw new CmdException
		(rc, cmd[0], new String[]{cmd[0]}, sb == null ? null : sb.toString());

	Properties props = getPorts(sb);

	// {b.example.com} {14085   {b.example.com} {9446    {b.example.com} {9081   ==>  14085 9446 9081
	String port;
	// 9443 wins if both lists hold it; otherwise the first value of HttpsTransportList also in
	// HostAliasList. With no common value, the property stays unset.
	if ((port = intersectLists(props, "HostAliasList", "HttpsTransportList", "9443")) != null)
	    props.setProperty("HttpsTransportPort", port);
	if ((port = intersectLists(props, "HostAliasList", "HttpTransportList", "9080")) != null)
	    props.setProperty("HttpTransportPort", port);

	// Only the raw lists are removed, so the cache and callers see just the resolved ports.
	props.remove("HostAliasList");
	props.remove("HttpsTransportList");
	props.remove("HttpTransportList");

	// The cache keeps its own copy, so the returned props may be changed freely.
	wasPortsCache = (Properties)props.clone();
	if (estimator != null)
	    estimator.updateOperationState();
    
	return props;
    }

    /** Extract the WAS ports by calling jacl script; calls
     * findWasPorts(ActionTimeBasedPercentEstimator) with null argument
     * (estimator not used)
     */
    public static Properties findWasPorts()
	throws IOException {
	return findWasPorts(null);
    }

    // finds intersection between list1 and list2 of space-separated strings;
    // prefers defval if it is common to both, otherwise the first common value
    private static String intersectLists(Properties props,
					 String list1,
					 String list2,
					 String defval) {
	String listAux = props.getProperty(list1, "").trim();
	if (listAux.startsWith("{"))
            listAux = listAux.substring(1).trim();
	if (listAux.endsWith("}"))
            listAux = listAux.substring(0, listAux.length() - 1).trim();

	StringTokenizer st1 = new StringTokenizer(listAux);
	String list1Items[] = new String[st1.countTokens()];
	int i = 0;
	while (st1.hasMoreTokens())
	    list1Items[i++] = st1.nextToken().trim();

	listAux = props.getProperty(list2, "").trim();
	if (listAux.startsWith("{"))
            listAux = listAux.substring(1).trim();
	if (listAux.endsWith("}"))
            listAux = listAux.substring(0, listAux.length() - 1).trim();

	StringTokenizer st2 = new StringTokenizer(listAux);

	String rez = null;
	// A default match overwrites any earlier fallback, and later matches never replace it, so
	// defval wins wherever it appears.
	while (st2.hasMoreTokens()) {
	    String list2Item = st2.nextToken().trim();
	    if (list2Item.length() > 0) {
		for (i = 0; i < list1Items.length; i++) {
		    if (list2Item.equals(list1Items[i])) {
			if (list2Item.equals(defval)) {
			    /* default found */
			    rez = list2Item;
			    break;
			}

			/* default not found, keep it for later comparison */
			if (rez == null) 
			    rez = list2Item;
			break;
		    }
		}
	    }
	}

	return rez;
    }

    /* Extracts the required ports. If the jacl script has been modifies,
     * the content of "portsProp" array has to be changed
     */
    private static Properties getPorts(StringBuffer sb) {
	final Properties prop = new Properties();
	MDMIConst bundle = (MDMIConst)Utilities.instantiate("com.ibm.itcins.mdm.MDMIConst");
	String[][] portsProp = (String[][])bundle.getObject
	    ("WASConfig.wasPortsProperties", null);
	// Entries with an empty key are skipped by the loop below; their properties are filled only by
	// intersectLists.
	if (portsProp == null || portsProp.length == 0)
	    portsProp = new String[][]{{ "WASConfig.RMIPort", "BootstrapPort"},
				       { "WASConfig.JMSServerQueued", "JmsServerQueuedAddrPort"},
				       { "WASConfig.JMSServerDirect", "JmsServerDirectAddrPort"},
				       { "", "HttpsTransportPort"},
				       { "", "HttpTransportPort"},
				       { "WASConfig.HostAliasList", "HostAliasList"},
				       { "WASConfig.HttpsTransportList", "HttpsTransportList"},
				       { "WASConfig.HttpTransportList", "HttpTransportList"} };
      
	for (int i = 0; i < portsProp.length; i++) {
	    if (portsProp[i][0].length() > 0) {
		// Only the first match of each key is used. Its value is the trimmed text after the first
		// colon up to the line end; "Key: 2809" gives "2809".
		int p = sb.toString().indexOf(portsProp[i][0]);
		if (p >= 0) {
		    int q = sb.toString().indexOf("\n", p);
		    // A key on a last line with no newline is ignored, and a line without a colon gives an
		    // empty value.
		    if (q >= 0) {
			int s = sb.toString().indexOf(":", p);
			String val = "";
			if (s >= 0 && s < q)
			    val = sb.toString().substring(s + 1, q).trim();
			prop.setProperty(portsProp[i][1], val);
		    }
		}
	    }
	}

	return prop;
    }
}
