package com.ibm.itcins.ica1.utils;

import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;

/**
 * Resolves $GLOBAL(name) to the value of the wizard variable name; an unset variable stays unresolved.
 */
public class GlobalVariableResolverMethod implements StringResolverMethod {
    private Wizard wizard;

    public GlobalVariableResolverMethod(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getName() {
        return "GLOBAL";
    }

    public String resolve(String[] args) {
        Object value = wizard.getServices().getValue(args[0]);
        return (value == null) ? null : value.toString();
    }
}
