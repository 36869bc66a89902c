package com.ibm.itcins.mdm;

/**
 * This class contains the constant describing what is the status of the
 * installation.
 */

public final class WizActInstStat {
    /**
     * Installation status codes, distinct from 0 to 6. Compare against these names rather than the
     * raw numbers.
     */
    public static final int CONTINUE = 0;
    public static final int CANCELLED = 1;
    public static final int FAILED = 2;
    public static final int DONOTINSTALL = 3;
    public static final int ALREADYINSTALLED = 4;
    public static final int MUSTINSTALL = 5;
    public static final int JUSTINSTALLED = 6;
}
