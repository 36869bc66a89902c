package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ShowMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and rewrites the ports and the communication protocol of the CIM object manager in its
 * settings file cimom.properties: one "key=value" a line, the port keys named by the bundle's
 * cimomPortsKeys, the protocol (HTTP or HTTPS) under ServerCommunication. Keys are matched
 * ignoring case; a rewrite keeps the other lines as they are.
 */
public class CIMOMPortsResolver {

	/** Key of the communication protocol in cimom.properties. */
	static final String PROTOCOL_KEY = "ServerCommunication";

	/**
	 * @return the values of the cimomPortsKeys in the file, in that order; null when the file
	 * cannot be read or lacks one of them
	 */
	public static String[] getCIMOMDefaultPorts(String cimomPropsPath) {
		String[] keys = portsKeys();
		String[] ports = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			ports[i] = getCIMOMDefaultPort(keys[i], cimomPropsPath);
			if (ports[i] == null || ports[i].length() == 0)
				return null;
		}
		return ports;
	}

	/** @return the protocol in the file, null when it cannot be read or has none */
	public static String getCIMOMDefaultProtocol(String cimomPropsPath) {
		return getCIMOMDefaultPort(PROTOCOL_KEY, cimomPropsPath);
	}

	/** @return the value of the key in the file, null when it cannot be read or has no such key */
	public static String getCIMOMDefaultPort(String key, String cimomPropsPath) {
		try {
			List lines = readLines(cimomPropsPath);
			int i = indexOf(lines, key);
			return (i < 0) ? null : value((String) lines.get(i));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes the ports under the cimomPortsKeys, in that order, and the protocol (unless null)
	 * into the file; a key the file lacks is added at its end. The outcome is logged.
	 * @return false when the file cannot be read or written
	 */
	public static boolean updateCIMOMPorts(String cimomPropsPath, String[] ports, String protocol) {
		String[] keys = portsKeys();
		try {
			List lines = readLines(cimomPropsPath);
			for (int i = 0; i < keys.length && i < ports.length; i++)
				setValue(lines, keys[i], ports[i]);
			if (protocol != null)
				setValue(lines, PROTOCOL_KEY, protocol);
			PrintWriter out = new PrintWriter(new FileWriter(cimomPropsPath));
			for (int i = 0; i < lines.size(); i++)
				out.println(lines.get(i));
			out.close();
			if (out.checkError())
				throw new IOException("cannot write " + cimomPropsPath);
		} catch (IOException e) {
			ShowMessage.writeLogOutput(e.toString());
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("CIMOMPortsResolver.FailUpdatePorts", null, null));
			return false;
		}
		ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("CIMOMPortsResolver.UpdatePortsSucceeded", null, null));
		if (protocol != null)
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("CIMOMPortsResolver.UpdateProtocolSucceeded", null, null));
		return true;
	}

	private static String[] portsKeys() {
		return ((ICAInstConst) BldUtil.instantiate(ICAInstConst.class.getName())).getStringArray("cimomPortsKeys");
	}

	private static List readLines(String path) throws IOException {
		if (path == null)
			throw new IOException("no cimom.properties");
		List lines = new ArrayList();
		BufferedReader in = new BufferedReader(new FileReader(path));
		try {
			for (String s; (s = in.readLine()) != null; )
				lines.add(s);
		} finally {
			in.close();
		}
		return lines;
	}

	/** Index of the line setting the key, -1 if none. */
	private static int indexOf(List lines, String key) {
		for (int i = 0; i < lines.size(); i++) {
			String s = (String) lines.get(i);
			int eq = s.indexOf('=');
			if (eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase(key))
				return i;
		}
		return -1;
	}

	private static String value(String line) {
		return line.substring(line.indexOf('=') + 1).trim();
	}

	/** The line of the key keeps its spelling of the key; a missing key is added. */
	private static void setValue(List lines, String key, String value) {
		int i = indexOf(lines, key);
		if (i < 0)
			lines.add(key + "=" + value);
		else {
			String s = (String) lines.get(i);
			lines.set(i, s.substring(0, s.indexOf('=')).trim() + "=" + value);
		}
	}
}
