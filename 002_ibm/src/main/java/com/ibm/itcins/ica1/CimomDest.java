/*
 * Installation destination panel that publishes the chosen install location, and several paths
 * derived from it, as wizard values for later steps. On entry it sets the wizard title. Under the
 * AWT interface it also relabels the Next button from the InitialNextLabel value. queryExit builds
 * a CimomActions object, and exited publishes the values and clears the title.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Button;
import java.awt.Component;
import java.io.File;

/**
 * Destination panel that sets the wizard title and the initial Next button label.
 */

public class CimomDest extends DestinationPanel
{

    private AWTWizardUI awtUI = null;
    private Button nextButton = null;
    private Component component = (Component) null;
    private String installLocation = null;
    private File logFile = null;
    private File parentDir = null;
    private File tempDir = null;
    private CimomActions actions = null;

    public CimomDest()
    {
        // The description refers to the ICAInstallResources bundle through $L syntax and is padded
        // with trailing blank lines.
        setDescription("$L(com.ibm.itcins.ica1.ICAInstallResources, ICAInstall.CimomDestDescription)\n \n \n \n \n"); 
    }

    public boolean entered(WizardBeanEvent event)
    {
        // The superclass result is returned unchanged; the title and label changes below do not
        // affect it.
        boolean rez = super.entered(event);

        // Set Wizard title
        ShowMessage.gi("ICAIns").setWizardTitle(this);

        WizardUI ui = event.getUserInterface();

        // If the interface is not AWT, awtUI keeps whatever it held before, which is null on a
        // first entry.
        if (ui != null && ui instanceof AWTWizardUI)
        {
             awtUI = (AWTWizardUI) ui;
        }

        Object initialNextLabel = getWizard().getServices().getValue("InitialNextLabel");

        // Relabels only when the value is a String and the Next control is an AWT Button;
        // otherwise the default label stays.
        if (initialNextLabel != null && initialNextLabel instanceof String &&
            awtUI != null && awtUI.getNavigationController().next() instanceof Button)
        {
            ((Button) awtUI.getNavigationController().next()).setLabel((String)initialNextLabel);
        }

        return rez;
    }

    public boolean queryExit(WizardBeanEvent event)
    {
        // Created with mode 'I' on every exit attempt, even one that super then refuses, and each
        // new object replaces the earlier one.
        actions = CimomActions.instantiate(this, 'I');
        return super.queryExit(event);
    }

    /**
     * Publishes the paths of the chosen location, then clears the title after leaving so it does
     * not stay on later panels.
     */
    public void exited(WizardBeanEvent event)
    {
        // updateVar runs after super.exited and resolves absoluteInstallLocation at that point.
        super.exited(event);
        updateVar();
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    private void updateVar()
    {
        ICAInstConst icaInstConst = (ICAInstConst) (Utilities.instantiate( ( CimomDest.icaInstConstClass == null ? ( CimomDest.icaInstConstClass = CimomDest.classForName( "com.ibm.itcins.ica1.ICAInstConst" ) ) : CimomDest.icaInstConstClass ).getName() ));

        // This local shadows the installLocation field, which is left untouched.
        String installLocation = resolveString("$P(absoluteInstallLocation)");

        // Set variable absoluteInstallLocation to InstallLocation
        getWizard().getServices().setValue("InstallLocation", installLocation);


        String valXML = null;
        String valJSSE = null;
        String valJCE = null;
        String valPKCS = null;
        String valJAVA = null;

        // set permanent variables
        valXML = new String(installLocation + icaInstConst.getString("XML"));
        // Like XML above, these constants are appended with no separator: /opt/ica plus a constant
        // of /lib/x.jar gives /opt/ica/lib/x.jar, so each constant must supply its own leading
        // separator.
        valJSSE = new String(installLocation + icaInstConst.getString("JSSE"));
        valJCE = new String(installLocation + icaInstConst.getString("JCE"));
        valPKCS = new String(installLocation + icaInstConst.getString("PKCS"));
        valJAVA = new String(installLocation + icaInstConst.getString("JAVA_HOME"));

        Utilities.getServices(this).setValue("XML", valXML);
        Utilities.getServices(this).setValue("JAVA_HOME", valJAVA); // setting variable Java_home
        Utilities.getServices(this).setValue("JSSE", valJSSE);
        Utilities.getServices(this).setValue("JCE", valJCE);
        Utilities.getServices(this).setValue("PKCS", valPKCS);
        Utilities.getServices(this).setValue("CIMOM", installLocation);
        // Unlike the paths above, SLPDIR inserts File.separator between the location and
        // slpLocation; CIMOM gets the bare location.
        Utilities.getServices(this).setValue("SLPDIR", installLocation + File.separator + icaInstConst.getString("slpLocation")); // setting variable slpLocation

        return;
    }

    /**
     * Same lookup helper as elsewhere: ClassNotFoundException becomes NoClassDefFoundError.
     */
    static private Class classForName(String string) {
        try {
         return Class.forName(string);
        } catch(ClassNotFoundException classnotfoundexception) {
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Cached on the first updateVar call and shared by all instances.
     */
    static private Class icaInstConstClass;
} // !!!!!!!!!!!!!!!! End public class CimomDest extends DestinationPanel
