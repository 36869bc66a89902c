package com.ibm.itcins.ica2;

/**
 * Cimom actions of the installer version 2 on UNIX: those of CimomActions, whose shared work the
 * version 1 actions of the platform do; AIXCimomActions adds the AIX services on top.
 */
public class UNIXCimomActions extends CimomActions {
}
