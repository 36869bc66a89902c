/*
 * Normalizes version strings and sorts them: each side is first reduced by formatVersion to
 * dot-separated integers, then passed to ConditionalParser.compareVersions, with the result's sign
 * flipped for descending order.
 */
package com.ibm.itcins.ica1.utils;

import java.util.Comparator;
import java.util.StringTokenizer;

public class VersionComparator implements Comparator {

    public static final int ASCENDING = 1;

    public static final int DESCENDING = -1;

    /**
     * Multiplier applied to every comparison result; DESCENDING (-1) reverses the sort.
     */
    private int order;

    public VersionComparator(int order) {
        this.order = order;
    }

    public VersionComparator() {
        this.order = ASCENDING;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be Strings, otherwise these casts throw ClassCastException.
        String s1 = (String) o1;
        s1 = formatVersion(s1);
        String s2 = (String) o2;
        s2 = formatVersion(s2);
        return ConditionalParser.compareVersions(s1, s2) * order;
    }

    public static String formatVersion(String vrmf) {
        String formatted = ""; //$NON-NLS-1$
        if (vrmf != null && vrmf.length() > 0) {
            // strip the part before the first "_" unless it is numeric
            String prefix = vrmf.substring(0, Math.max(vrmf.indexOf("_"), 0)); //$NON-NLS-1$
            try {
                Integer.parseInt(prefix);
            } catch (NumberFormatException numberFormatException) {
                vrmf = vrmf.substring(vrmf.indexOf("_") + 1, vrmf.length()); //$NON-NLS-1$
                
            }
            vrmf = vrmf.replace('_', '.');
            StringTokenizer tokenizer = new StringTokenizer(vrmf, "."); //$NON-NLS-1$
            while (tokenizer.hasMoreElements()) {
                // Stops at the first non-numeric token: "1.2.beta.4" yields "1.2", and null or
                // empty input yields "".
                try {
                    String el = (String) tokenizer.nextElement();
                    Integer.parseInt(el);
                    formatted += (formatted.length() == 0 || formatted.endsWith(".") ? el : "." + el); //$NON-NLS-1$ //$NON-NLS-2$
                } catch (NumberFormatException nfe) {
                    //the string cannot be parsed as an integer --> the formatting cannot be applied
                    //return the substring built until the error
                    return formatted;
                }
            }
        }
        return formatted;
    }
}
