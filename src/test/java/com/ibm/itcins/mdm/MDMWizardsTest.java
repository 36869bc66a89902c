/*
 * Drives the MDM installer wizards through whole silent runs and through single panels, checking
 * exit codes, exit messages, the registry file and the logs. run and installClient build the
 * command line with a generated kit, the temporary destination and the Director folder, then load
 * the wizard and keep it in w. entered replaces that wizard's user interface, by reflection, with
 * a console one that records every message into shown, and then enters a panel. refusal calls the
 * panel's queryExit and returns the message it showed. ICAInstGlobals is read and set across these
 * calls, so its values reflect the latest run and panel.
 */
package com.ibm.itcins.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardDefinition;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The MDM installer's wizards (001_com/wizards), started from their definitions and run silently
 * as root: a silent run installs the client setup type, with a kit holding versions.prop and the
 * licence, and a Director folder given by DIRECTORFORCE. The screens' checks are driven on the
 * panels of a started wizard.
 */
public class MDMWizardsTest
{
    /**
     * Made fresh in setUp. The dependency test moves dest between runs so the RM product gets its
     * own folder.
     */
    private File tmp, kit, dest, vpd, director;
    private Wizard w;

    @Before
    public void setUp () throws Exception {
        Assume.assumeTrue("root runs the installer", "root".equals(System.getProperty("user.name")));
        tmp = Files.createTempDirectory("mdm").toFile();
        kit = new File(tmp, "kit");
        kit.mkdirs();
        Files.write(new File(kit, "versions.prop").toPath(),
            "PRODUCT_VERSION=2.1.0.0\nEAR_VERSION=2.1.0.0\nDSE_VERSION=2.1.0.0\nDCE_VERSION=2.1.0.0\nCLC_VERSION=2.1.0.0\n".getBytes());
        Files.write(new File(kit, "License.html").toPath(), "<html>Licence terms</html>".getBytes());
        dest = new File(tmp, "dm");
        director = new File(tmp, "director");
        director.mkdirs();
        vpd = new File(tmp, "vpd.txt");
        // The registry file does not exist until an install writes it; registry() reads a missing
        // file as empty.
        System.setProperty("installer.vpd", vpd.getPath());
    }

    @After
    public void tearDown () throws Exception {
        // Removed with rm -rf, since the installer writes files as root.
        if (tmp != null) new ProcessBuilder("rm", "-rf", tmp.getPath()).start().waitFor();
    }

    /** Runs a wizard of 001_com/wizards silently with the kit and the options; gives its exit code. */
    private int run (String wizard, String... options) throws Exception {
        // Always silent, so the server setup type is refused, and always with DIRECTORFORCE.
        List<String> a = new ArrayList<String>(Arrays.asList(new File("001_com/wizards", wizard).getPath(), "-silent",
            "-V", "InstallerDirectory=" + kit, "-V", "checkPrerequisite=NO", "-V", "DIRECTORFORCE=" + director,
            "-P", "product.installLocation=" + dest, "-log", new File(tmp, "wizard.log").getPath()));
        a.addAll(Arrays.asList(options));
        // each wizard runs in a process of its own: undo the RM wizards' mapping of the constants
        BldUtil.setReplForInstantiate("com.ibm.itcins.mdm.MDMIConst", null);
        w = WizardDefinition.load(a.toArray(new String[0]));
        return w.run();
    }

    private int installClient (String wizard, String... options) throws Exception {
        // Accepts the licence and picks the client type with the EAR and server extension features
        // off. Caller options are appended after these.
        List<String> a = new ArrayList<String>(Arrays.asList("-W", "LicensePanel.licenseAccepted=true",
            "-W", "selectType.selectedSetupTypeId=client", "-P", "EARFeature.active=false", "-P", "ServerExtensionsFeature.active=false"));
        a.addAll(Arrays.asList(options));
        return run(wizard, a.toArray(new String[0]));
    }

    private String registry () throws Exception {
        // A missing file reads as empty, which is what a run that exits before installing leaves.
        return vpd.exists() ? new String(Files.readAllBytes(vpd.toPath())) : "";
    }

    /** The wizard's log: the temporary one and the one moved into the install location. */
    private String log () throws Exception {
        StringBuilder sb = new StringBuilder();
        // Joins whichever of the three logs exist: the temporary one and the DM or RM log in the
        // install location.
        for (File f : new File[] {new File(tmp, "wizard.log"), new File(dest, "logs/dmlog.txt"), new File(dest, "logs/rmlog.txt")})
            if (f.exists()) sb.append(new String(Files.readAllBytes(f.toPath())));
        return sb.toString();
    }

    private static void set (WizardPanel p, String field, String value) {
        // Sets every field with that name and ignores names not on the panel. A panel that is not
        // a UserInputPanel throws ClassCastException.
        for (UserInputField f : ((UserInputPanel) p).getFields()) if (f.getName().equals(field)) f.setValue(value);
    }

    /** The messages shown to the user once the wizard has a user interface that answers with the default. */
    private final List<String> shown = new ArrayList<String>();

    /** Leaves the panel as Next does in a window: the message it shows when it refuses, else null. */
    private String refusal (WizardPanel p) throws Exception {
        // Cleared first so only this queryExit's messages count. A refusal without a message gives
        // an empty string, and of several messages the last is returned.
        shown.clear();
        return p.queryExit(new WizardBeanEvent(w)) ? null : shown.isEmpty() ? "" : shown.get(shown.size() - 1);
    }

    private WizardPanel entered (String beanId) throws Exception {
        // Replaces the wizard's private ui field, because panel checks show their messages through
        // userInputRequested.
        java.lang.reflect.Field ui = Wizard.class.getDeclaredField("ui");
        ui.setAccessible(true);
        ui.set(w, new ConsoleWizardUI(w) {
            public UserInputResponse userInputRequested (UserInputRequest r) {
                // Records the trimmed message, then answers with the console default so the check
                // goes on.
                shown.add(r.getMessage().trim());
                return super.userInputRequested(r);
            }
        });
        WizardPanel p = (WizardPanel) w.getWizardTree().findWizardBean(beanId);
        WizardBeanEvent ev = new WizardBeanEvent(w);
        // Calls queryEnter and then entered, as the wizard does before showing a panel, so its
        // fields are set up before the test fills them.
        p.queryEnter(ev);
        p.entered(ev);
        return p;
    }

    @Test
    public void licenceMustBeAccepted () throws Exception {
        // Without the licence the run ends with 1 and registers nothing.
        assertEquals(1, run("dm-install.wizard", "-W", "selectType.selectedSetupTypeId=client"));
        assertTrue(w.getExitMessage(), w.getExitMessage().contains("license agreement was not accepted"));
        assertEquals("", registry());
    }

    @Test
    public void setupTypeServerIsRefusedSilentlyClientInstallsTheClientFeatures () throws Exception {
        // Silent mode refuses the server type with exit code 1; the client type then installs.
        assertEquals(1, run("dm-install.wizard", "-W", "LicensePanel.licenseAccepted=true", "-W", "selectType.selectedSetupTypeId=server"));
        assertEquals("Only client installation is allowed in silent mode.", w.getExitMessage());

        assertEquals(0, installClient("dm-install.wizard"));
        String r = registry();
        // Fields are tab-separated: key, version with slashes, a third field, then the location.
        // The dce feature is registered at the Director folder, not at the destination.
        assertTrue(r, r.contains("ibmmdmdm\t2/1/0/0\t1\t" + dest));
        assertTrue(r, r.contains("ibmmdmdm.dce_feature\t2/1/0/0\t1\t" + director));
        assertTrue(r, r.contains("ibmmdmdm.clc_feature"));
        assertFalse(r, r.contains("ibmmdmdm.ear_feature") || r.contains("ibmmdmdm.dse_feature"));
    }

    @Test
    public void clientFeaturesNeedConsoleOrCli () throws Exception {
        // With both client features off the run ends with 1. With only the CLI off it succeeds and
        // registers no clc feature.
        assertEquals(1, installClient("dm-install.wizard", "-P", "ConsoleExtensionsFeature.active=false", "-P", "CLCFeature.active=false"));
        assertEquals("You must select at least one feature.", w.getExitMessage());
        assertEquals(0, installClient("dm-install.wizard", "-P", "CLCFeature.active=false"));
        assertFalse(registry().contains("clc_feature"));
    }

    @Test
    public void destinationIsWhereTheProductGoes () throws Exception {
        File other = new File(tmp, "elsewhere");
        assertEquals(0, installClient("dm-install.wizard", "-W", "Destination.destination=" + other));
        // The Destination panel value decides the location. The trailing tab makes the match exact
        // rather than a prefix.
        assertTrue(registry().contains("ibmmdmdm\t2/1/0/0\t1\t" + other + "\t"));
    }

    @Test
    public void installedVersionIsReportedAsUpgradeOrDowngrade () throws Exception {
        Files.write(vpd.toPath(), ("ibmmdmdm\t1/0/0/0\t0\t" + dest + "\tDM\tDM\t3\t\t\n").getBytes());
        assertEquals(0, installClient("dm-install.wizard"));
        assertTrue(log(), log().contains("installed on your system : 1.0.0.0. The Multiple Device Manager will be upgraded to 2.1.0.0 level"));

        Files.write(vpd.toPath(), ("ibmmdmdm\t3/0/0/0\t0\t" + dest + "\tDM\tDM\t3\t\t\n").getBytes());
        assertEquals(0, installClient("dm-install.wizard"));
        assertTrue(log(), log().contains("higher version of Multiple Device Manager"));
    }

    @Test
    public void accountAndDatabaseOwnerPanelsRefuseBadInput () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        WizardPanel account = entered("SuperUserAccount");
        set(account, "userName", "mdmadmin");
        set(account, "password", "");
        set(account, "confirmedPassword", "");
        // An empty password is refused first, whatever the user name.
        assertEquals("No password specified. Please enter a valid password.", refusal(account));
        set(account, "password", "secret1");
        set(account, "confirmedPassword", "secret2");
        assertTrue(refusal(account).startsWith("The password was not correctly confirmed."));
        // the account's password is checked by the system (stubs/setup.sh gives db2inst1 its own name)
        ICAInstGlobals.setString("MDMSuperUserGroup", "db2iadm1");
        set(account, "userName", "db2inst1");
        set(account, "confirmedPassword", "secret1");
        // A real account with a wrong password is refused by the system check.
        assertEquals("The password for db2inst1 that you entered is invalid.", refusal(account));
        set(account, "password", "db2inst1");
        set(account, "confirmedPassword", "db2inst1");
        assertEquals(null, refusal(account));

        WizardPanel owner = entered("DbOwnerPanel");
        set(owner, "userNameField", "sysadm");
        set(owner, "passwordField", "pw");
        set(owner, "confirmedPasswordField", "pw");
        // sysadm begins with a reserved prefix. A name starting with the digit 9 fails the next
        // rule, and db2inst1 passes.
        assertTrue(refusal(owner).startsWith("The entered database owner name cannot begin with the following characters groups"));
        set(owner, "userNameField", "9dbuser");
        assertEquals("The entered database owner name must begin with a letter.", refusal(owner));
        set(owner, "userNameField", "db2inst1");
        assertEquals(null, refusal(owner));
        // A passing panel copies its user and password into the DB2User and DB2Pass globals.
        assertEquals("db2inst1", ICAInstGlobals.getString("DB2User"));
        assertEquals("pw", ICAInstGlobals.getString("DB2Pass"));
    }

    @Test
    public void databaseChoiceIsCreateForTypicalAndChosenForAdvanced () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        WizardPanel choice = (WizardPanel) w.getWizardTree().findWizardBean("DbChoicePanel");
        ICAInstGlobals.setString("MDMInstallationType", "0");
        ICAInstGlobals.setInt("DBChoice", 1);
        // For installation type 0, queryEnter returns false and resets DBChoice from 1 to 0, so
        // the panel is skipped.
        assertFalse(choice.queryEnter(new WizardBeanEvent(w)));
        assertEquals(0, ICAInstGlobals.getInt("DBChoice"));

        ICAInstGlobals.setString("MDMInstallationType", "1");
        choice = entered("DbChoicePanel");
        set(choice, "dbChoice", "item1");
        // Picking item1 under type 1 gives DBChoice 1 and DBCreateStatus 3.
        assertEquals(null, refusal(choice));
        assertEquals(1, ICAInstGlobals.getInt("DBChoice"));
        assertEquals(5 - 2, ICAInstGlobals.getInt("DBCreateStatus"));
    }

    @Test
    public void clientHostAndPortAreKeptAndBadPortsRefused () throws Exception {
        // The silent run ends with 1 on port abc and registers nothing.
        assertEquals(1, installClient("dm-install.wizard", "-W", "ClientHost.hostName=localhost", "-W", "ClientHost.hostPort=abc"));
        assertEquals("", registry());
        assertEquals(0, installClient("dm-install.wizard", "-W", "ClientHost.hostName=localhost", "-W", "ClientHost.hostPort=9555",
            "-W", "ClientHost.userName=mdmadmin", "-W", "ClientHost.userPass=pw"));
        // The panel's values land in the globals, and the user name is stored as MDMSuperUserId.
        assertEquals("localhost", ICAInstGlobals.getString("HostName"));
        assertEquals("9555", ICAInstGlobals.getString("HostPort"));
        assertEquals("mdmadmin", ICAInstGlobals.getString("MDMSuperUserId"));

        WizardPanel host = entered("ClientHost");
        set(host, "hostPort", "70000");
        // 70000 is above 65535, so it is refused; 9443 passes the port check and the mismatched
        // confirmation is refused next.
        assertEquals("\"70000\" is an invalid port value for Host Port. Enter a number between 0 and 65535.", refusal(host));
        set(host, "hostPort", "9443");
        set(host, "confirmPass", "other");
        assertTrue(refusal(host).startsWith("The password was not correctly confirmed."));
    }

    @Test
    public void previewAndSummaryTellWhatIsInstalled () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        String log = log();
        // The preview text puts the destination on the line after the colon.
        assertTrue(log, log.contains("Multiple Device Manager will be installed in the following location: \n" + dest));
        assertEquals(0, ICAInstGlobals.getInt("WizardActionInstallationStatus"));
        assertTrue(log, log.contains("IBM Director Console (" + director + ")"));
        assertTrue(log, log.contains("Command Line Client (" + dest + ")"));
    }

    @Test
    public void uninstallPreviewsAndRemovesTheInstalledFeatures () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        assertEquals(0, run("dm-uninstall.wizard"));
        String log = new String(Files.readAllBytes(new File(tmp, "wizard.log").toPath()));
        // Features are listed in this order. No Application line appears because the EAR feature
        // was off.
        assertTrue(log, log.contains("Multiple Device Manager will be removed from " + dest + ":\nHelp System (" + director + "/classes/mdm)\nIBM Director Console (" + director + ")\nCommand Line Client"));
        assertFalse(log, log.contains("Multiple Device Manager Application ("));
        assertEquals("", registry());
    }

    @Test
    public void deviceManagerStaysWhileReplicationManagerNeedsIt () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        // Moves the RM install to its own folder, which installClient passes as
        // product.installLocation.
        dest = new File(tmp, "rm");
        assertEquals(0, installClient("rm-install.wizard"));
        assertTrue(registry().contains("ibmmdmrm\t"));
        // The DM uninstall refuses while ibmmdmrm is registered. After the RM uninstall the DM
        // line must still be there.
        assertEquals(1, run("dm-uninstall.wizard"));
        assertTrue(w.getExitMessage(), w.getExitMessage().startsWith("You can not uninstall Multiple Device Manager because there are products that depend on it."));

        assertEquals(0, run("rm-uninstall.wizard"));
        assertFalse(registry().contains("ibmmdmrm"));
        assertTrue(registry().contains("ibmmdmdm\t"));
    }
}
