/*
 * Turns $DST(file) into a path under the product's install location by resolving
 * $P(absoluteInstallLocation) through the wizard's services on each call.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;

/**
 * Resolves $DST(file) to the file's path in the product's install location.
 */
public class DstFileResolverMethod implements StringResolverMethod {
    private Wizard wizard;

    public DstFileResolverMethod(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getName() {
        return "DST";
    }

    public String resolve(String[] args) {
        // Only args[0] is read; any further arguments are ignored.
        return Utilities.concatenateDirFile(wizard.getServices().resolveString("$P(absoluteInstallLocation)"), args[0]);
    }
}
