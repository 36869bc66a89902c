package com.ibm.itcins.ica1.utils;

import java.util.StringTokenizer;

/**
 * Comparisons used in installation conditions.
 */
public class ConditionalParser {

    /**
     * Compares two dotted versions field by field as numbers: "5.0.10" is above "5.0.2". A field
     * counts by its leading digits ("2a" is 2, "a" is 0), a missing field is 0, so "5.0" equals
     * "5.0.0", and null is treated as "".
     * @return -1, 0 or 1 as v1 is lower than, equal to or higher than v2
     */
    public static int compareVersions(String v1, String v2) {
        StringTokenizer t1 = new StringTokenizer(v1 == null ? "" : v1, ".");
        StringTokenizer t2 = new StringTokenizer(v2 == null ? "" : v2, ".");
        while (t1.hasMoreTokens() || t2.hasMoreTokens()) {
            long n1 = fieldValue(t1.hasMoreTokens() ? t1.nextToken() : "");
            long n2 = fieldValue(t2.hasMoreTokens() ? t2.nextToken() : "");
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long fieldValue(String field) {
        long value = 0;
        field = field.trim();
        for (int i = 0; i < field.length() && Character.isDigit(field.charAt(i)); i++) {
            value = value * 10 + Character.digit(field.charAt(i), 10);
        }
        return value;
    }
}
