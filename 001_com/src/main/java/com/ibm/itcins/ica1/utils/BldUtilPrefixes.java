package com.ibm.itcins.ica1.utils;

/**
 * The class name prefixes of the platform variants in this build, read by BldUtil; "" is the
 * plain class.
 */
public class BldUtilPrefixes {

    public String [] getAvailablePrefixes () {
        return new String[] { "", "W32", "LINUX", "AIX", "UNIX" };
    }
}
