/*
 * Runs the MDM installer's wizards end to end and checks what they leave on disk, in the product
 * registry file and in the Windows registry. Each test installs through installClient or run.
 * These build the wizard's command line from the kit, the temporary destination and the Director
 * folder, load it with WizardDefinition and keep the loaded wizard in w. bean and support then
 * reach that wizard's beans, so a test can call single actions after the run. setUp and tearDown
 * share the temporary folder, and tearDown drops a database only when db was set before the run
 * that created it.
 */
package com.ibm.itcins.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAExternalFilesUtils;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardDefinition;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The file and configuration jobs of the MDM installer, started from 001_com/wizards and run as
 * root with the stand-in kit stubs/mdm-kit: the file sets, the CLI and server properties, the
 * upgrade, the prerequisite stack, the running Director and help processes, the uninstall and the
 * Windows registry beans. The Director folder is a temporary one (DIRECTORFORCE) with the JRE
 * security file of stubs/director, except where the Director of the rpm database is needed.
 */
public class MDMFilesTest
{
    /**
     * Absolute, so that paths returned by files() under the kit can be cut at KIT.length() and
     * compared with paths under the Director folder.
     */
    private static final String KIT = new File("stubs/mdm-kit").getAbsolutePath();
    /**
     * Made fresh for each test. One test sets director to null, which makes run leave out
     * DIRECTORFORCE.
     */
    private File tmp, dest, director, vpd;
    /**
     * Name of the database made by the server test. It stays null otherwise, and tearDown drops a
     * database only when this is set.
     */
    private String db;
    /**
     * Wizard of the latest run. bean(), support() and the single-action calls all look into this
     * one, so they see only the last run's state.
     */
    private Wizard w;

    @Before
    public void setUp () throws Exception {
        // Throws before tmp is assigned, so a skipped test reaches tearDown with tmp null and
        // nothing is removed.
        Assume.assumeTrue("root runs the installer", "root".equals(System.getProperty("user.name")));
        tmp = Files.createTempDirectory("mdmfiles").toFile();
        dest = new File(tmp, "dm");
        director = new File(tmp, "director");
        new File(director, "jre/lib/security").mkdirs();
        // Copies in the JRE security file so the install can add the mdm.policy entry and the
        // uninstall can remove it again, as the file-set test checks.
        Files.copy(new File("stubs/director/jre/lib/security/java.security").toPath(), security().toPath());
        vpd = new File(tmp, "vpd.txt");
        // Points the installer's product registry at a per-test file that does not exist yet, so
        // no product is registered when a test starts.
        System.setProperty("installer.vpd", vpd.getPath());
    }

    @After
    public void tearDown () throws Exception {
        if (db != null) {
            DB2Utils.setDB2Env();
            // Drops the database through the DB2 instance environment, so each server run leaves
            // no database behind.
            DB2Utils.executeDb2Commands(false, DB2Utils.getDB2Instance(), null, null, null, "DROP DB " + db + ";", null, 0, false, 0, null, null);
        }
        // Removes the tree with rm -rf through a shell, including files the installer wrote as
        // root.
        if (tmp != null) sh("rm -rf " + tmp);
    }

    private static int sh (String cmd) throws Exception {
        // Runs the command through sh -c with the test's own streams and returns the exit status,
        // which tests assert on, for example twgstat's.
        return new ProcessBuilder("sh", "-c", cmd).inheritIO().start().waitFor();
    }

    private File security () { return new File(director, "jre/lib/security/java.security"); }

    private static String read (File f) throws Exception { return new String(Files.readAllBytes(f.toPath())); }

    private static Properties props (File f) throws Exception {
        Properties p = new Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(f)) { p.load(in); }
        return p;
    }

    /** Starts a wizard of 001_com/wizards with the kit and the options; gives its exit code. */
    private int run (String wizard, String... options) throws Exception {
        // The definition path must come first, because -silent is inserted at index 1, right after
        // it.
        List<String> a = new ArrayList<String>(Arrays.asList(new File("001_com/wizards", wizard).getPath(),
            "-V", "InstallerDirectory=" + KIT, "-V", "checkPrerequisite=NO", "-P", "product.installLocation=" + dest,
            "-log", new File(tmp, "wizard.log").getPath()));
        a.addAll(Arrays.asList(options));
        // Silent unless the caller passed -console. The server test needs this, since silent mode
        // refuses the server setup type.
        if (!a.contains("-console")) a.add(1, "-silent");
        // With director null no DIRECTORFORCE is passed; the running-processes test relies on
        // this.
        if (director != null) a.addAll(Arrays.asList("-V", "DIRECTORFORCE=" + director));
        // Resets the replacement used when MDMIConst is instantiated, so a wizard loaded earlier
        // in the same JVM does not change the class later runs get.
        BldUtil.setReplForInstantiate("com.ibm.itcins.mdm.MDMIConst", null);
        w = WizardDefinition.load(a.toArray(new String[0]));
        return w.run();
    }

    /** A silent install of the client setup type (console, help and CLI), as an upgrade when installed. */
    private int installClient (String wizard, String... options) throws Exception {
        // Answers the upgrade prompts in advance (startUpgrade, saveConfiguration,
        // stopProcessesResponse), so a second install over an existing one runs without input.
        // Caller options are appended after these.
        List<String> a = new ArrayList<String>(Arrays.asList("-W", "LicensePanel.licenseAccepted=true",
            "-W", "selectType.selectedSetupTypeId=client", "-P", "EARFeature.active=false", "-P", "ServerExtensionsFeature.active=false",
            "-W", "ClientHost.hostName=localhost", "-W", "ClientHost.userName=admin", "-W", "ClientHost.userPass=secret",
            "-V", "startUpgrade=YES", "-V", "saveConfiguration=YES", "-V", "stopProcessesResponse=YES"));
        a.addAll(Arrays.asList(options));
        return run(wizard, a.toArray(new String[0]));
    }

    /** The regular files under a folder. */
    private static List<String> files (File dir) throws Exception {
        List<String> l = new ArrayList<String>();
        // Files.walk would throw on a missing folder, so a missing folder gives an empty list. The
        // walk includes the folder itself and every level below, but only regular files are kept.
        if (dir.exists()) for (java.util.Iterator<java.nio.file.Path> i = Files.walk(dir.toPath()).iterator(); i.hasNext(); ) {
            File f = i.next().toFile();
            if (f.isFile()) l.add(f.getPath());
        }
        return l;
    }

    private Object bean (String id) {
        // Looks in the wizard tree first and falls back to the product tree, where beans such as
        // the ProductAction DirectorServerExt are found.
        WizardBean b = w.getWizardTree().findWizardBean(id);
        return b != null ? b : w.getProductTree().findBean(id);
    }

    private ProductActionSupport support () {
        // Built from the MDMInstall action's state, because ProductAction.replace takes such a
        // support object as its second argument.
        return new ProductActionSupport(((WizardAction) bean("MDMInstall")).getState());
    }

    @Test
    public void fileSetsAreCopiedCountedRecordedAndRemovedUnlessADependentProductIsRegistered () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        // Each pair is a kit folder and its target under the Director folder. For example,
        // KIT/wshelp/a/b.html must appear as director/classes/mdm/a/b.html; the +2 cuts the
        // separators before and after the set name.
        for (String[] set : new String[][] {{"console", ""}, {"wshelp", "classes/mdm"}, {"console/help", "classes/mdm/eclipse/plugins"}})
            for (String f : files(new File(KIT, set[0])))
                assertTrue(f, new File(new File(director, set[1]), f.substring(KIT.length() + set[0].length() + 2)).isFile());
        ICA2ExternalFiles cli = (ICA2ExternalFiles) bean("CliFiles");
        assertEquals(new File(dest, "DMCLI").getPath(), cli.getInstallLocation());
        // files() counts regular files only, so the bean's count must match the kit's files and
        // leave out folders.
        assertEquals(files(new File(KIT, "MDMCLI")).size(), cli.getFilesCount());
        List<String> recorded = Arrays.asList(ICAExternalFilesUtils.getInstalledFiles("CliFiles"));
        assertTrue(recorded.toString(), recorded.contains(new File(dest, "DMCLI/repcli").getPath()));
        assertTrue(new File(dest, "ibmjava/bin/java").canExecute());
        assertTrue(read(security()), read(security()).contains("policy.url.3=file:${java.home}/../classes/mdm/mdm.policy\n"));
        String r = read(vpd);
        // Each installed client feature leaves a line in the registry file that begins with its
        // key and a tab.
        for (String key : new String[] {"ibmmdmdm\t", "ibmmdmdm.dce_feature\t", "ibmmdmdm.hs_feature\t", "ibmmdmdm.clc_feature\t"}) assertTrue(r, r.contains(key));

        // Adds a registered ibmmdmrm line. The uninstall must then refuse with exit code 1 and
        // leave the CLI files in place.
        Files.write(vpd.toPath(), (r + "ibmmdmrm\t2/1/0/0\t0\t" + tmp + "/rm\tRM\tRM\t3\t\t\n").getBytes());
        assertEquals(1, run("dm-uninstall.wizard"));
        assertTrue(w.getExitMessage(), w.getExitMessage().startsWith("You can not uninstall Multiple Device Manager because there are products that depend on it."));
        assertTrue(new File(dest, "DMCLI/repcli").isFile());

        // With the registry restored the uninstall runs. Afterwards the Director folder holds only
        // the security file, without the policy entry, and the destination holds only the log.
        Files.write(vpd.toPath(), r.getBytes());
        assertEquals(0, run("dm-uninstall.wizard"));
        assertEquals(Arrays.asList(security().getPath()), files(director));
        assertFalse(read(security()).contains("mdm.policy"));
        assertEquals(Arrays.asList(new File(dest, "logs/dmlog.txt").getPath()), files(dest));
        assertEquals("", read(vpd));
    }

    @Test
    public void cliPropertiesAndScriptHoldTheEnteredValuesAndAnUpgradeKeepsTheirEdits () throws Exception {
        // The first install gives port 9555 and the second, an upgrade, gives 9666. The port must
        // change while a key added by hand survives.
        assertEquals(0, installClient("dm-install.wizard", "-W", "ClientHost.hostPort=9555"));
        File cliProps = new File(dest, "DMCLI/repcli.properties");
        Properties p = props(cliProps);
        assertEquals("admin", p.getProperty("username"));
        assertEquals("9555", p.getProperty("port"));
        assertEquals(Utilities.resolveHost("localhost"), p.getProperty("server"));
        // The stored password is longer than 8 characters, and the entered value secret appears
        // nowhere in the file.
        assertTrue(p.getProperty("password").length() > 8);
        assertFalse(read(cliProps), read(cliProps).contains("secret"));
        String script = read(new File(dest, "DMCLI/repcli"));
        // The script must contain no %[ sequence, and JAVA_HOME must name the installed ibmjava
        // folder on a line of its own.
        assertFalse(script, script.contains("%["));
        assertTrue(script, script.contains("JAVA_HOME=" + new File(dest, "ibmjava") + "\n"));

        Files.write(cliProps.toPath(), (read(cliProps) + "timeout=300\n").getBytes());
        assertEquals(0, installClient("dm-install.wizard", "-W", "ClientHost.hostPort=9666"));
        p = props(cliProps);
        assertEquals("300", p.getProperty("timeout"));
        assertEquals("9666", p.getProperty("port"));
    }

    @Test
    public void serverInstallWritesMDMPropertiesKeepsTheirEditsOnReplaceAndReadsThemBack () throws Exception {
        // Skipped unless an executable db2 exists at that path.
        Assume.assumeTrue("DB2 stand-in installed", new File("/opt/IBM/db2/V8.1/bin/db2").canExecute());
        File was = new File(tmp, "was");
        assertEquals(0, sh("cp -r stubs/was " + was));
        // Registers a WAS line pointing at the copied folder, which is also passed as
        // InstalledWASPath.
        Files.write(vpd.toPath(), ("WSBAA51\t5/1/0/0\t0\t" + was + "\tWAS\tWAS\t3\t\t\n").getBytes());
        // Set before the run, so tearDown drops the database even if an assertion fails. The
        // remainder is below 36^6, so the name has at most 7 characters. For example, remainder
        // 1,000,000 gives LFLS in base 36, hence FLFLS.
        db = "F" + Long.toString(System.nanoTime() % 2000000000L, 36).toUpperCase();
        // Passing -console stops run from adding -silent, so the server setup type is allowed.
        assertEquals(0, run("dm-install.wizard", "-console", "-V", "dbName=" + db, "-W", "LicensePanel.licenseAccepted=true", "-W", "selectType.selectedSetupTypeId=server",
            "-V", "MDMSuperUserGroup=db2iadm1", "-V", "InstalledWASPath=" + was, "-V", "DB2User=db2inst1", "-V", "DB2Pass=db2inst1",
            "-W", "SuperUserAccount.userName=db2inst1", "-W", "SuperUserAccount.password=db2inst1", "-W", "SuperUserAccount.confirmedPassword=db2inst1",
            "-W", "DbOwnerPanel.confirmedPasswordFieldStatus=0"));
        File mdmProps = new File(director, "classes/mdm/dm/config/MDM.properties");
        Properties p = props(mdmProps);
        assertEquals(db, p.getProperty("MDM.DBName"));
        assertEquals("db2inst1", p.getProperty("MDM.SuperUserID"));
        assertEquals("db2inst1", p.getProperty("MDM.DBUserName"));
        assertEquals(was.getPath(), p.getProperty("MDM.WASInstallDir"));
        assertEquals(director.getPath(), p.getProperty("MDM.DirectorInstallDir"));
        // Both passwords are stored changed, never as the entered db2inst1, and longer than 8
        // characters.
        for (String key : new String[] {"MDM.SuperUserPassword", "MDM.DBUserPassword"}) {
            assertNotEquals("db2inst1", p.getProperty(key));
            assertTrue(key, p.getProperty(key).length() > 8);
        }
        String r = read(vpd);
        for (String key : new String[] {"ibmmdmdm.ear_feature\t", "ibmmdmdm.dse_feature\t", "ibmmdmdm.dce_feature\t", "ibmmdmdm.clc_feature\t"}) assertTrue(r, r.contains(key));

        // Appends a custom key, then calls replace on the server feature with itself. The key must
        // still be in MDM.properties afterwards.
        Files.write(mdmProps.toPath(), (read(mdmProps) + "MDM.Custom=kept\n").getBytes());
        ProductAction server = (ProductAction) bean("DirectorServerExt");
        server.replace(server, support());
        assertEquals("kept", props(mdmProps).getProperty("MDM.Custom"));

        // Overwrites both globals. SetUserAndDBVariables must then set them back from what the
        // install wrote.
        ICAInstGlobals.setString("MDMSuperUserId", "other");
        ICAInstGlobals.setString("dbName", "OTHER");
        ((WizardAction) bean("SetUserAndDBVariables")).execute(new WizardBeanEvent(w));
        assertEquals("db2inst1", ICAInstGlobals.getString("MDMSuperUserId"));
        assertEquals(db, ICAInstGlobals.getString("dbName"));
        assertEquals(0, run("dm-uninstall.wizard"));
        assertFalse(mdmProps.exists());
    }

    @Test
    public void checkStackFindsTheDirectorConsoleAndNamesTheMissingDeviceManager () throws Exception {
        // Skipped unless rpm knows the ITDConsole package.
        Assume.assumeTrue("Director stand-in registered", sh("rpm -q ITDConsole >/dev/null") == 0);
        assertEquals(0, installClient("dm-install.wizard"));
        // An empty message means the stack check found nothing missing after the DM client
        // install.
        assertEquals("", new MDMICheckStack().buildMessage((WizardBean) bean("CheckStack")));

        // Deleting the registry file removes the DM registration, so the check after the RM
        // install names the missing Console.
        vpd.delete();
        assertEquals(0, installClient("rm-install.wizard", "-P", "product.installLocation=" + new File(tmp, "rm")));
        String message = new MDMICheckStack().buildMessage((WizardBean) bean("CheckStack"));
        assertTrue(message, message.contains("Console is not installed."));
    }

    @Test
    public void runningDirectorServerConsoleAndHelpServerAreFoundAndStopped () throws Exception {
        Assume.assumeTrue("Director stand-in installed", sh("rpm -q ITDServer ITDConsole >/dev/null") == 0 && new File("/etc/init.d/TWGserver").exists());
        // Uses the Director path that DirectorActions reports, and passes no DIRECTORFORCE, so the
        // processes started below belong to the install under test.
        director = null;
        String dir = DirectorActions.instantiate().getInstallationPath(10);
        try {
            assertEquals(0, installClient("dm-install.wizard"));
            // Starts the server, the console in the background and the help server, then waits a
            // second before the checks.
            assertEquals(0, sh(dir + "/bin/twgstart && (" + dir + "/bin/twgcon >/dev/null 2>&1 &) && " + dir + "/classes/mdm/help_start.sh && sleep 1"));
            assertEquals(0, sh(dir + "/bin/twgstat >/dev/null"));
            // areProcessesRunning(null) must report two entries while everything started above is
            // running.
            assertEquals(2, MDMIActions.instantiate().areProcessesRunning(null).length);

            // The second install runs as an upgrade with stopProcessesResponse=YES. Afterwards
            // twgstat must exit with 3 and both pid files must be gone.
            assertEquals(0, installClient("dm-install.wizard"));
            assertEquals(3, sh(dir + "/bin/twgstat >/dev/null"));
            assertFalse(new File(dir, "tempdata/consolepid").exists());
            assertFalse(new File(dir, "classes/mdm/eclipse/help.pid").exists());
        } finally {
            // Runs even when an assertion fails: it uninstalls and ends whatever still runs. The
            // trailing true keeps the shell status at 0.
            run("dm-uninstall.wizard");
            sh(dir + "/bin/twgend; [ -f " + dir + "/tempdata/consolepid ] && kill $(cat " + dir + "/tempdata/consolepid); " + dir + "/classes/mdm/help_end.sh 2>/dev/null; true");
        }
        assertFalse(new File(dir, "classes/mdm").exists());
    }

    @Test
    public void windowsBranchWritesTheRegistryKeysAndTheIconAndAsksForAReboot () throws Exception {
        assertEquals(0, installClient("dm-install.wizard"));
        String os = System.getProperty("os.name");
        Win32RegistryService reg = new Win32RegistryService();
        String product = "SOFTWARE\\IBM\\IBM Multiple Device Manager", uninst = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\ibmmdmdm";
        String runOnce = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
        try {
            // The beans below take their Windows branch on this os.name. The finally block
            // restores it and deletes the SOFTWARE key.
            System.setProperty("os.name", "Windows 2000");
            // Gives the W32 beans an MDMIConst instance under ResourceBundleReference before
            // running them one by one outside the wizard's sequence.
            ICAInstGlobals.setValue("ResourceBundleReference", Utilities.instantiate(MDMIConst.class.getName()));
            // Creates the RunOnce key and an uninstall entry with an UninstallString, which the
            // icon and registry beans then work on.
            reg.createKey(4, "", runOnce);
            reg.setStringValue(4, uninst, "UninstallString", false, new File(dest, "_uninst/uninstall.exe").getPath());
            WizardBeanEvent ev = new WizardBeanEvent(w);
            // Runs the three beans in this order, sharing one event.
            for (String id : new String[] {"W32RebootRequested", "W32MDMUpdateUninstallerIcon", "W32MDMIRegistryUpdate"}) ((WizardAction) bean(id)).execute(ev);
            List<String> keys = Arrays.asList(reg.getSubkeyNames(4, product));
            assertTrue(keys.toString(), keys.contains("Command Line Client") && keys.contains("IBM Director Console"));
            assertEquals(new File(dest, "_uninst/icon.ico").getPath(), reg.getStringValue(4, uninst, "DisplayIcon", false));
            assertTrue(new File(dest, "_uninst/icon.ico").isFile());
            assertTrue(reg.getStringValue(4, uninst, "DisplayName", false).endsWith(" 2.1.0.0"));

            ((SystemUtilService) w.getServices().getService("systemUtilService")).setRebootRequired(true);
            ((WizardAction) bean("W32SetRebootRequested")).execute(ev);
            // Once reboot is flagged as required, W32SetRebootRequested sets exit code 600 and
            // writes MDMREBOOT under RunOnce.
            assertEquals(600, w.getExitCode());
            assertTrue(reg.valueExists(4, runOnce, "MDMREBOOT"));
            // W32RebootRequested may end the wizard by throwing Wizard.Exit, which is ignored
            // here. Either way, the exit message must mention the reboot.
            try {
                ((WizardAction) bean("W32RebootRequested")).execute(ev);
            } catch (Wizard.Exit e) {
            }
            assertTrue(w.getExitMessage(), w.getExitMessage().contains("reboot"));
        } finally {
            System.setProperty("os.name", os);
            reg.deleteKey(4, "", "SOFTWARE", true);
        }
    }
}
