/*
 * Runs the DM and RM install and uninstall wizards end to end against a per-test copy of
 * stubs/was. It checks what they leave in the server's wsadmin.cfg, installedApps, version files,
 * the registry file and the combined logs. setUp builds the temp tree and points installer.vpd at
 * its registry file. registerServer must run before an install that uses InstalledWASPath. Most
 * runs load the wizard inside this JVM and keep it in w. The kit-install test starts a separate
 * JVM, because there the registry is taken from the INSTALLER_VPD environment variable.
 */
package com.ibm.itcins.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardDefinition;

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
 * The application-server jobs of the MDM installer, run from the DM (and RM) wizard definitions in
 * console mode as root, against a copy of the server stand-in (stubs/was) in a temporary folder,
 * with the kit stubs/mdm-kit. An installed server is given by InstalledWASPath; a server the
 * installer installs itself comes from the kit's installer, which registers it in the registry
 * named by $INSTALLER_VPD, the wizard's registry too, so that run is a process of its own.
 */
public class MDMApplicationServerTest
{
    /**
     * tmp is the per-test root that tearDown removes; was starts as the copied server and is
     * reassigned when the installer puts a server elsewhere; dest is the DM install location; vpd
     * is the registry file; director holds the jre security file.
     */
    private File tmp, was, dest, vpd, director;
    /**
     * This is the last wizard run, kept so a test can reach its beans afterwards.
     */
    private Wizard w;

    @Before
    public void setUp () throws Exception {
        // A non-root run skips the test rather than failing it; tmp then stays null, which
        // tearDown checks.
        Assume.assumeTrue("root runs the installer", "root".equals(System.getProperty("user.name")));
        tmp = Files.createTempDirectory("mdmwas").toFile();
        was = new File(tmp, "was");
        dest = new File(tmp, "dm");
        director = new File(tmp, "director");
        new File(director, "jre/lib/security").mkdirs();
        // The director folder, passed to the wizards as DIRECTORFORCE, gets the java.security file
        // from stubs/director.
        Files.copy(new File("stubs/director/jre/lib/security/java.security").toPath(), new File(director, "jre/lib/security/java.security").toPath());
        vpd = new File(tmp, "vpd.txt");
        // The in-process wizards read the registry location from this property; the separate-JVM
        // test uses the INSTALLER_VPD environment variable instead.
        System.setProperty("installer.vpd", vpd.getPath());
        // The whole server tree is copied in one shell step, since Files.copy copies only a single
        // entry.
        sh("cp -r stubs/was " + was);
        // Cached port values are cleared so that ports read from an earlier test's server copy do
        // not carry over.
        GetWASPorts.flushCache();
    }

    @After
    public void tearDown () throws Exception {
        // rm -rf is used because the tree is not empty, which a single File.delete cannot remove.
        if (tmp != null) new ProcessBuilder("rm", "-rf", tmp.getPath()).start().waitFor();
    }

    private void sh (String cmd) throws Exception {
        // Output and stderr are merged into tmp/sh.txt, which is overwritten on each call. The
        // exit status is ignored, so tests judge a step only by the files it leaves.
        new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).redirectOutput(new File(tmp, "sh.txt")).start().waitFor();
    }

    private static String read (File f) throws Exception {
        // A missing file reads as an empty string, so a contains check fails with a message
        // instead of throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    private String config () throws Exception {
        return read(new File(was, "config/wsadmin.cfg"));
    }

    private String log () throws Exception {
        // The log is the wizard log, the DM log under dest and the RM log under tmp/rm, joined; a
        // missing one adds nothing.
        return read(new File(tmp, "wizard.log")) + read(new File(dest, "logs/dmlog.txt")) + read(new File(tmp, "rm/logs/rmlog.txt"));
    }

    /** The options of a console run of a wizard of 001_com/wizards with the kit, as the server setup type. */
    private List<String> options (String wizard, String... more) {
        // Each -V entry sets a wizard variable and each -W entry sets a bean property, both as
        // name=value. The kit comes from stubs/mdm-kit, the prerequisite check is off, and the log
        // goes to tmp/wizard.log.
        List<String> a = new ArrayList<String>(Arrays.asList(new File("001_com/wizards", wizard).getPath(), "-console",
            "-V", "InstallerDirectory=" + new File("stubs/mdm-kit").getAbsolutePath(), "-V", "checkPrerequisite=NO",
            "-V", "DIRECTORFORCE=" + director, "-log", new File(tmp, "wizard.log").getPath(),
            "-V", "MDMSuperUserGroup=db2iadm1", "-V", "MDMSuperUserId=db2inst1", "-V", "MDMSuperUserPassword=db2inst1",
            "-V", "checkUserPassword=off", "-W", "SuperUserAccount.confirmedPassword=db2inst1",
            "-W", "LicensePanel.licenseAccepted=true", "-W", "selectType.selectedSetupTypeId=server"));
        // Each suffix adds a user and a password variable: for example "_REPMGR" yields
        // DB2User_REPMGR=db2inst1 and DB2Pass_REPMGR=db2inst1, ten -V pairs in all.
        for (String s : new String[] {"", "_ESSHWL", "_ELEMCAT", "_REPMGR", "_SVCHWL"})
            a.addAll(Arrays.asList("-V", "DB2User" + s + "=db2inst1", "-V", "DB2Pass" + s + "=db2inst1"));
        a.addAll(Arrays.asList("-W", "DbOwnerPanel.confirmedPasswordFieldStatus=0"));
        // The caller's options come after the defaults.
        a.addAll(Arrays.asList(more));
        return a;
    }

    private int run (String wizard, String... more) throws Exception {
        return run(options(wizard, more));
    }

    /**
     * Loads and runs the wizard inside this JVM, returns its exit code, and keeps the wizard in w.
     */
    private int run (List<String> args) throws Exception {
        // each wizard runs in a process of its own: undo the RM wizards' mapping of the constants
        BldUtil.setReplForInstantiate("com.ibm.itcins.mdm.MDMIConst", null);
        w = WizardDefinition.load(args.toArray(new String[0]));
        return w.run();
    }

    /** Registers the server copy as installed (with the features the installer needs), and as the WAS feature of an earlier DM. */
    private void registerServer () throws Exception {
        // This is the shared middle of each registry line: version 5/1/0/0, instance 0 and the
        // copy's location, tab separated. For example, the first line becomes
        // "WSBAA51<TAB>5/1/0/0<TAB>0<TAB>" + was + "<TAB>WAS…". The three feature lines name
        // WSBAA51 in their last column.
        String p = "\t5/1/0/0\t0\t" + was + "\t";
        // Files.write replaces the whole registry, so this must run before a test appends lines to
        // it.
        Files.write(vpd.toPath(), ("WSBAA51" + p + "WAS\t\t3\t\t\nWSBASAA51" + p + "Admin Scripting\t\t3\t\tWSBAA51\n"
            + "WSBIHAA51" + p + "IHS\t\t3\t\tWSBAA51\nWSBMSAA" + p + "MQ\t\t3\t\tWSBAA51\n"
            + "ibmmdmdm.was_feature\t2/1/0/0\t0\t" + was + "\tWAS\t\t3\t\t\n").getBytes());
    }

    private int installOnServer (String... more) throws Exception {
        // InstalledWASPath makes the wizard use the copied server; installLocation puts the DM,
        // and its logs/dmlog.txt, under dest.
        List<String> a = new ArrayList<String>(Arrays.asList("-V", "InstalledWASPath=" + was, "-P", "product.installLocation=" + dest));
        a.addAll(Arrays.asList(more));
        return run("dm-install.wizard", a.toArray(new String[0]));
    }

    private void wsadmin (String command) throws Exception {
        // -conntype NONE edits the configuration without a running server, and the appended save
        // writes the change to wsadmin.cfg. The single quotes keep $AdminConfig from being
        // expanded by sh, so the command itself must not contain a single quote.
        sh(was + "/bin/wsadmin.sh -conntype NONE -c '" + command + "; $AdminConfig save'");
    }

    @Test
    public void runningServerIsStoppedBeforeTheInstallWithTheAdministratorsCredentials () throws Exception {
        registerServer();
        // Security is switched on with the admin/adminpw credentials before the server is started.
        wsadmin("$AdminConfig modify [$AdminConfig list Security] {{enabled true} {serverId admin} {serverPassword adminpw}}");
        sh(was + "/bin/startServer.sh server1");
        // Without credentials the install fails with 1 and the server is left running, as the
        // STARTED file shows.
        assertEquals(1, installOnServer());
        assertTrue(log(), log().contains("IBM Websphere Application Server is running : ADMN0022E"));
        assertTrue(new File(was, "logs/server1/STARTED").exists());

        // With the matching credentials, the server is stopped and the install completes.
        assertEquals(0, installOnServer("-V", "WasAuthenticationUserName=admin", "-V", "WasAuthenticationPassword=adminpw"));
        assertTrue(log(), log().contains("IBM Websphere Application Server successfully stopped."));
        assertFalse(new File(was, "logs/server1/STARTED").exists());
    }

    @Test
    public void dataSourceApplicationAndPluginGoIntoTheServerAndComeOutOnUninstall () throws Exception {
        registerServer();
        // records the command lines of wsadmin
        sh("cd " + was + "/bin && mv wsadmin.sh wsadmin0.sh && printf '#!/bin/sh\\necho \"$*\" >> \"${0%%/*}/../args.txt\"\\nexec \"${0%%.sh}0.sh\" \"$@\"\\n' > wsadmin.sh && chmod +x wsadmin.sh");
        assertEquals(0, installOnServer());
        String cfg = config();
        // the J2C password reaches the script on its standard input, not in its arguments
        String args = read(new File(was, "args.txt"));
        // The alias name and user appear in the arguments followed by a space, but never followed
        // directly by the password.
        assertTrue(args, args.contains("DefaultNode/DMCoserverAlias db2inst1 ") && !args.contains("DMCoserverAlias db2inst1 db2inst1"));
        assertTrue(cfg, cfg.contains("password db2inst1"));
        assertTrue(cfg, cfg.contains("JDBCProvider Node_2 {name DMJDBCProvider implementationClassName com.ibm.db2.jcc.DB2ConnectionPoolDataSource}"));
        assertTrue(cfg, cfg.contains("{name DMCoserverDS statementCacheSize 10 jndiName jdbc/DMCoserverDS authDataAlias DefaultNode/DMCoserverAlias}"));
        assertTrue(cfg, cfg.contains("{name databaseName value DMCOSERV}"));
        assertTrue(cfg, cfg.contains("Deployment Cell_1 {name DMCoserver"));
        assertTrue(new File(was, "installedApps/DefaultNode/DMCoserver.ear/META-INF/application.xml").exists());
        assertTrue(read(new File(was, "config/plugin-cfg.xml")).contains("<Application Name=\"DMCoserver\"/>"));
        String log = log();
        for (String line : new String[] {"WASCONFIG: The JDBC Provider DMJDBCProvider was correctly created.",
                "WASCONFIG: Successfully created the data source DMCoserverDS", "The DMCoserver application successfully installed.",
                "WASCONFIG: The web server plugin configuration was successfully updated.", "Multiple Device Manager has been successfully installed."})
            assertTrue(line, log.contains(line));

        // the uninstall finds the node and folder the install gave the actions
        assertEquals(0, run(Arrays.asList("001_com/wizards/dm-uninstall.wizard", "-console", "-V", "DIRECTORFORCE=" + director,
            "-log", new File(tmp, "wizard.log").getPath())));
        // The configuration is read again after the uninstall; the provider, the application and
        // the auth data must all be gone.
        cfg = config();
        assertFalse(cfg, cfg.contains("DMJDBCProvider") || cfg.contains("DMCoserver") || cfg.contains("JAASAuthData"));
        assertFalse(new File(was, "installedApps/DefaultNode/DMCoserver.ear").exists());
        assertTrue(log(), log().contains("The DMCoserver application successfully uninstalled."));
    }

    @Test
    public void replicationManagerGetsItsHeapAndQueueAndUninstallTakesThemBack () throws Exception {
        registerServer();
        // the DM that installed the server (a registered instance is numbered from 1)
        Files.write(vpd.toPath(), ("ibmmdmdm\t2/1/0/0\t1\t" + dest + "\tDM\t\t3\t\t\n").getBytes(), java.nio.file.StandardOpenOption.APPEND);
        // The heap starts at 128, so the 256 checked after the install shows the RM wizard raised
        // it.
        wsadmin("$AdminConfig modify JavaVirtualMachine_4 {{maximumHeapSize 128}}");
        // the RM table scripts the kit lacks
        File alt = new File(tmp, "alt/RMCoserver/dbscript");
        alt.mkdirs();
        // Writes twelve comment-only scripts (four prefixes times three names) under
        // alt/RMCoserver/dbscript, passed as InstallerAltDirectory.
        for (String d : new String[] {"HW", "EC", "RM", "SVCHW"})
            for (String f : new String[] {"Configure", "Tables", "DropTables"})
                Files.write(new File(alt, d + f + ".ddl").toPath(), "-- no tables\n".getBytes());
        File rm = new File(tmp, "rm");
        // Installing under tmp/rm puts rmlog.txt where log() looks for it.
        assertEquals(0, run("rm-install.wizard", "-P", "product.installLocation=" + rm, "-V", "InstallerAltDirectory=" + new File(tmp, "alt")));
        String cfg = config();
        assertTrue(cfg, cfg.contains("JavaVirtualMachine_4 JavaVirtualMachine Server_3 {initialHeapSize 0 maximumHeapSize 256}"));
        assertTrue(cfg, cfg.contains("{name RMQueueConnectionFactory jndiName jms/RMQueueConnectionFactory node DefaultNode authDataAlias DefaultNode/RMAlias}"));
        assertTrue(cfg, cfg.contains("{name {JMS server} queueNames RMQueue initialState START}") && cfg.contains("{name ESSHWLDS"));
        assertTrue(log(), log().contains("WASCONFIG: JMS WebSphere queue RMQueue was successfully added to queues hosted by JMS server."));
        // The same five applications are checked as present after the install and as absent after
        // the uninstall.
        String[] apps = {"ECatalog", "ESSHardware", "RepMgr", "DMIntegration", "SVCHWMgr"};
        for (String app : apps)
            assertTrue(app, new File(was, "installedApps/DefaultNode/" + app + ".ear/META-INF/application.xml").exists());

        List<String> u = new ArrayList<String>(Arrays.asList("001_com/wizards/rm-uninstall.wizard", "-console", "-V", "DIRECTORFORCE=" + director,
            "-log", new File(tmp, "wizard.log").getPath()));
        assertEquals(0, run(u));
        cfg = config();
        assertFalse(cfg, cfg.contains("RMQueue") || cfg.contains("RMJDBCProvider") || cfg.contains("RMAlias"));
        for (String app : apps)
            assertFalse(app, new File(was, "installedApps/DefaultNode/" + app + ".ear").exists());
    }

    @Test
    public void portsReadFromTheServerGoIntoTheServersProperties () throws Exception {
        registerServer();
        // Two endpoints are given non-default ports, and the installer must carry these values
        // into MDM.properties.
        wsadmin("$AdminConfig modify EndPoint_14 {{port 2810}}; $AdminConfig modify EndPoint_20 {{port 5569}}");
        // The config directory is created first, so the properties file has a folder to go into.
        Files.createDirectories(new File(director, "classes/mdm/dm/config").toPath());
        assertEquals(0, installOnServer());
        String props = read(new File(director, "classes/mdm/dm/config/MDM.properties"));
        // 9443 was not changed, so the HTTPS port comes through as the copy already held it.
        assertTrue(props, props.contains("MDM.RMIPort=2810") && props.contains("MDM.JMSServerDirect=5569") && props.contains("MDM.HTTPSPort=9443"));
    }

    @Test
    public void eFixOfTheKitIsAppliedAndTheMQPatchRunsWhenScheduled () throws Exception {
        registerServer();
        assertEquals(0, installOnServer());
        // The efix file and its two history files must all exist under properties/version.
        for (String f : new String[] {"PQ80441.efix", "history/PQ80441.efixApplied", "history/PQ80441.efixDriver"})
            assertTrue(f, new File(was, "properties/version/" + f).exists());
        assertTrue(log(), log().contains("fixpack PQ80441 was successfully applied"));
        assertEquals(6, ICAInstGlobals.getInt("WASEFixInstallationStatus"));

        // The status is set to 5 and the MQ patch bean of the last run is executed directly,
        // outside the wizard flow.
        ICAInstGlobals.setInt("MQFixpackInstallationStatus", 5);
        ((InstallMQPatch) w.getWizardTree().findWizardBean("InstallMQPatch")).execute(new WizardBeanEvent(w));
        // the kit holds no patch packages (mqpatch/): nothing to apply, done
        assertEquals(6, ICAInstGlobals.getInt("MQFixpackInstallationStatus"));
    }

    @Test
    public void fixpackBringsAnOlderServerToItsLevel () throws Exception {
        registerServer();
        // Lowers the version in BASE.product from 5.1.0 to 5.0.0, so the server is older than the
        // kit expects.
        sh("sed -i s/5.1.0/5.0.0/ " + was + "/properties/version/BASE.product");
        // a kit with the fixpack (and the update installer) of WAS 5.0
        File kit = new File(tmp, "kit");
        // The new kit holds versions.prop, License.html and the update script under ibmwas5_fp2,
        // next to an empty fixpacks folder.
        sh("mkdir -p " + kit + "/ibmwas5_fp2/fixpacks && cp stubs/mdm-kit/versions.prop stubs/mdm-kit/License.html " + kit
            + " && cp stubs/mdm-kit/ibmwas5_fixpacks/updateSilent.sh " + kit + "/ibmwas5_fp2/");
        // The fixpack declares version 5.0.2, which the server's BASE.product must show after the
        // install.
        Files.write(new File(kit, "ibmwas5_fp2/fixpacks/was50_fixpack.ptf").toPath(), "<fixpack><version>5.0.2</version></fixpack>".getBytes());
        assertEquals(0, installOnServer("-V", "InstallerDirectory=" + kit));
        assertTrue(read(new File(was, "properties/version/BASE.product")).contains("<version>5.0.2</version>"));
        assertTrue(new File(was, "properties/version/history/was50_fixpack.ptfApplied").exists());
        assertTrue(log(), log().contains("fixpack was50_fixpack was successfully applied"));
        // the 5.0.2 server gets the JDBC provider of its level
        assertTrue(config().contains("{name DMJDBCProvider implementationClassName com.ibm.db2.jcc.DB2ConnectionPoolDataSource}"));
    }

    @Test
    public void portsPanelRefusesAPortOutOfRangeOrGivenTwice () throws Exception {
        // 70000 is above 65535, so the ports panel refuses it and the run ends with 1.
        assertEquals(1, run("dm-install.wizard", "-P", "product.installLocation=" + dest, "-W", "wasPorts.HttpTransportPort=70000"));
        assertTrue(log(), log().contains("\"70000\" is an invalid port value for HTTP Transport port:. Enter a number between 0 and 65535."));
        // 9443 is already taken by another port field, so the panel reports duplicates.
        assertEquals(1, run("dm-install.wizard", "-P", "product.installLocation=" + dest, "-W", "wasPorts.HttpTransportPort=9443"));
        assertTrue(log(), log().contains("There are duplicated ports values. Please, select distinct values for ports."));
        // No server folder is created after either refusal.
        assertFalse(new File(tmp, "WebSphere").exists());
    }

    @Test
    public void serverIsInstalledFromTheKitWithTheChosenNodeAndPorts () throws Exception {
        // a process of its own: the wizard and the kit's installer both take the registry from $INSTALLER_VPD
        List<String> a = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), Wizard.class.getName()));
        a.addAll(options("dm-install.wizard", "-P", "product.installLocation=" + dest,
            "-W", "wasNode.nodeName=mdmnode", "-W", "wasPorts.BootstrapPort=2810", "-W", "wasPorts.HttpTransportPort=9081"));
        ProcessBuilder pb = new ProcessBuilder(a).redirectErrorStream(true).redirectOutput(new File(tmp, "out.txt"));
        // The wizard and the kit's installer in the child both read the registry from this
        // variable.
        pb.environment().put("INSTALLER_VPD", vpd.getPath());
        assertEquals(read(new File(tmp, "out.txt")), 0, pb.start().waitFor());
        // From here on, was points at the server the installer created, so config() and read()
        // look there.
        was = new File(tmp, "WebSphere/AppServer");
        assertTrue(log(), log().contains("IBM WebSphere Application Server V5 installation successful."));
        assertTrue(read(new File(was, "bin/setupCmdLine.sh")).contains("WAS_NODE=mdmnode"));
        String cfg = config();
        assertTrue(cfg, cfg.contains("Node_2 Node Cell_1 {name mdmnode}") && cfg.contains("{host localhost port 2810}")
            && cfg.contains("HostAlias_26 HostAlias VirtualHost_25 {hostname * port 9081}") && cfg.contains("{name DMCoserverDS"));
        assertTrue(new File(was, "installedApps/mdmnode/DMCoserver.ear/META-INF/application.xml").exists());
        // Both the server and the feature are registered with instance 1 at the new location.
        assertTrue(read(vpd).contains("WSBAA51\t5/1/0/0\t1\t" + was) && read(vpd).contains("ibmmdmdm.was_feature\t2/1/0/0\t1\t" + was));
        // SetPolicy: the installer's policy, the server's own kept beside it
        assertTrue(read(new File(was, "properties/server.policy")).contains("java.security.AllPermission"));
        // server.policy.001 holds the server's own policy, kept beside the installer's.
        assertTrue(new File(was, "properties/server.policy.001").exists());
    }
}
