package com.ibm.itcins.ica1.utils;

import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;

/**
 * Resolves $KIT(file) to the file's path in the installer kit (the variable InstallerDirectory).
 */
public class KitFileResolverMethod implements StringResolverMethod {
    private Wizard wizard;

    public KitFileResolverMethod(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getName() {
        return "KIT";
    }

    public String resolve(String[] args) {
        Object kit = wizard.getServices().getValue("InstallerDirectory");
        return (kit == null) ? null : Utilities.concatenateDirFile(kit.toString(), args[0]);
    }
}
