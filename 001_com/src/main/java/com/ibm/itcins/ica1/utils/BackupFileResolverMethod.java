package com.ibm.itcins.ica1.utils;

import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;

/**
 * Resolves $BACKUPFILE(file) to the file's path in the backup directory of an upgrade (the variable BackupDirectory).
 */
public class BackupFileResolverMethod implements StringResolverMethod {
    private Wizard wizard;

    public BackupFileResolverMethod(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getName() {
        return "BACKUPFILE";
    }

    public String resolve(String[] args) {
        Object dir = wizard.getServices().getValue("BackupDirectory");
        return (dir == null) ? null : Utilities.concatenateDirFile(dir.toString(), args[0]);
    }
}
