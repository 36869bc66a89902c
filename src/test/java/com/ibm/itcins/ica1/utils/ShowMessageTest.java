package com.ibm.itcins.ica1.utils;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;

import org.junit.Test;

public class ShowMessageTest
{
    @Test
    public void resolvesFromTheRegisteredBundleWithArgumentsAndFallsBack () {
        Wizard w = new Wizard(true);
        WizardAction bean = new WizardAction();
        w.addBean(bean);
        ShowMessage.gi("ICAIns", bean, "com.ibm.itcins.ica1.ICAInstallResources");
        // {0} is filled from the arguments
        assertEquals("Following input/output exception occured : \n disk full",
                     ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {"disk full"}, null));
        // an id never registered speaks through the registered instance
        assertEquals(ShowMessage.gi("ICAIns"), ShowMessage.gi("ICA1"));
        // a missing key gives the default, else the key
        assertEquals("dflt", ShowMessage.gi("SWIns").resolve("no.such.key", null, "dflt"));
        assertEquals("no.such.key", ShowMessage.gi("SWIns").resolve("no.such.key", null, null));
        // an alias made by makeReference names the referenced instance
        ShowMessage.gi("MDMIns", bean, "com.ibm.itcins.mdm.MDMInstallResources");
        ShowMessage.makeReference("MDMIns", "ICA2");
        assertEquals(ShowMessage.gi("MDMIns"), ShowMessage.gi("ICA2"));
    }

    @Test
    public void beansResolveGlobalKitAndDestinationNames () {
        Wizard w = new Wizard(true);
        w.getServices().addStringResolverMethod(new GlobalVariableResolverMethod(w));
        w.getServices().addStringResolverMethod(new KitFileResolverMethod(w));
        w.getServices().setValue("Product_ShortDisplayName", "MDM");
        w.getServices().setValue("InstallerDirectory", "/kit/");
        assertEquals("MDM at /kit/versions.prop", w.getServices().resolveString("$GLOBAL(Product_ShortDisplayName) at $KIT(versions.prop)"));
        // what cannot be resolved stays as written
        assertEquals("$GLOBAL(unset)", w.getServices().resolveString("$GLOBAL(unset)"));
    }
}
