/*
 * Runs the DM and RM install wizards inside this JVM in console mode, with a kit built in a temp
 * folder. It checks the databases, tables, catalog entries, messages and installer globals they
 * leave. install loads a wizard with fixed options plus the test's own, then swaps in a console UI
 * that records each message in shown and answers with the current answer. name makes unique
 * database names and queues a DROP for each; tearDown runs the queued commands through db2 before
 * deleting tmp.
 */
package com.ibm.itcins.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.mdm.panels.MDMICheckStackPanel;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardDefinition;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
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
 * The database jobs of the MDM installer, started from 001_com/wizards/dm-install.wizard and run
 * as root in -console mode (the installer refuses a silent server install) against the DB2
 * stand-in (stubs/db2): the prerequisite check, the create and select panels, the creation of the
 * database and its tables, and the error panel. Each test drops the databases it makes.
 */
public class MDMDatabaseTest
{
    /**
     * tmp is the per-test root; kit is the install kit built in setUp.
     */
    private File tmp, kit;
    /**
     * This is the last wizard run, kept so a test can inspect its beans.
     */
    private Wizard w;
    /** The option the user picks in each question (its label), null for the default one. */
    private String answer;
    /**
     * Holds every message the UI showed, trimmed, across all install calls in one test.
     */
    private final List<String> shown = new ArrayList<String>();
    /** DB2 commands that undo what a test made. */
    private final List<String> cleanup = new ArrayList<String>();

    @Before
    public void setUp () throws Exception {
        // A non-root run skips the test; tmp then stays null, which tearDown checks.
        Assume.assumeTrue("root runs the installer", "root".equals(System.getProperty("user.name")));
        tmp = Files.createTempDirectory("mdmdb").toFile();
        kit = new File(tmp, "kit");
        // The kit receives only the three DM scripts, plus the versions and license files written
        // below.
        File scripts = new File(kit, "DMCoserver/dbscript");
        scripts.mkdirs();
        for (String s : new String[] {"DMConfigure.ddl", "DMTables.ddl", "DMDropTables.ddl"})
            Files.copy(new File("stubs/mdm-kit/DMCoserver/dbscript", s).toPath(), new File(scripts, s).toPath());
        Files.write(new File(kit, "versions.prop").toPath(), "PRODUCT_VERSION=2.1.0.0\nEAR_VERSION=2.1.0.0\n".getBytes());
        Files.write(new File(kit, "License.html").toPath(), "<html>Licence terms</html>".getBytes());
        // The wizards read the registry file location from this property.
        System.setProperty("installer.vpd", new File(tmp, "vpd.txt").getPath());
    }

    @After
    public void tearDown () throws Exception {
        // The commands run in the order they were queued, and their results are ignored, so a DROP
        // of a database that was never created does no harm.
        for (String c : cleanup) db2(c);
        if (tmp != null) new ProcessBuilder("rm", "-rf", tmp.getPath()).start().waitFor();
    }

    /** A new database name (dropped at the end). */
    private String name () {
        // nanoTime modulo 2e9, in base 36 and upper case, after a T. For example, a remainder of
        // 1234567890 gives "TKF12OI". The value always fits in six digits, since 36^6 is above
        // 2e9.
        String n = "T" + Long.toString(System.nanoTime() % 2000000000L, 36).toUpperCase();
        // The DROP is queued before the database exists, so it runs even if the test fails midway.
        cleanup.add("DROP DB " + n + ";");
        return n;
    }

    private static int db2 (String commands) throws Exception {
        DB2Utils.setDB2Env();
        // Runs the command string against the current instance and returns its exit code; tests
        // expect 0.
        return DB2Utils.executeDb2Commands(false, DB2Utils.getDB2Instance(), null, null, null, commands, null, 0, false, 0, null, null);
    }

    /** The home of the instance owner, where the installer creates its databases. */
    private static File db2Home () throws Exception {
        DB2Utils.setDB2Env();
        // Two levels above the bin directory: for example, a bin folder at <home>/x/bin gives
        // <home>.
        return new File(DB2Utils.getDB2BinDir()).getParentFile().getParentFile();
    }

    /** Whether the database on the instance owner's home holds the table (the stand-in keeps a file for each). */
    private static boolean hasTable (String db, String table) throws Exception {
        // Each table is a file at <home>/<instance>/NODE0000/<db>/objects/TABLE.<table>.
        return new File(db2Home(), DB2Utils.getDB2Instance() + "/NODE0000/" + db + "/objects/TABLE." + table).exists();
    }

    private static boolean listed (String alias) throws Exception {
        DB2Utils.loadDB2();
        // A non-negative index means the alias is in the system database directory.
        return new ListDbDirectory().getEntryInSystemDatabaseDirectory(alias) >= 0;
    }

    /**
     * A server install in -console mode with the options (WAS taken as installed, so that its jobs
     * stay out); the user answers each question with answer.
     */
    private int install (String wizard, String... options) throws Exception {
        // The server is taken as already installed at tmp/was, and the DM goes under tmp/dm.
        List<String> a = new ArrayList<String>(Arrays.asList("001_com/wizards/" + wizard, "-console",
            "-V", "InstallerDirectory=" + kit, "-V", "checkPrerequisite=NO", "-V", "DIRECTORFORCE=" + new File(tmp, "director"),
            "-V", "InstalledWASPath=" + new File(tmp, "was"),
            "-V", "MDMSuperUserGroup=db2iadm1", "-V", "checkUserPassword=NO", "-V", "DB2Pass=db2inst1",
            "-W", "LicensePanel.licenseAccepted=true", "-W", "selectType.selectedSetupTypeId=server",
            "-W", "SuperUserAccount.userName=db2inst1", "-W", "SuperUserAccount.password=db2inst1",
            "-W", "SuperUserAccount.confirmedPassword=db2inst1", "-W", "DbOwnerPanel.confirmedPasswordFieldStatus=0",
            "-P", "product.installLocation=" + new File(tmp, "dm"), "-log", new File(tmp, "wizard.log").getPath()));
        a.addAll(Arrays.asList(options));
        new File(tmp, "vpd.txt").delete();   // each run is a first install
        // Clears the constants mapping, as each run here starts a fresh wizard.
        BldUtil.setReplForInstantiate("com.ibm.itcins.mdm.MDMIConst", null);
        w = WizardDefinition.load(a.toArray(new String[0]));
        // Wizard's private ui field is replaced through reflection after load and before run, so
        // that every question reaches the override below.
        java.lang.reflect.Field ui = Wizard.class.getDeclaredField("ui");
        ui.setAccessible(true);
        ui.set(w, new ConsoleWizardUI(w) {
            public UserInputResponse userInputRequested (UserInputRequest r) {
                shown.add(r.getMessage().trim());
                // answer is used only when it matches one of the offered options exactly. A null
                // answer or any mismatch falls back to the console UI's normal handling. answer
                // also persists between install calls in one test.
                return Arrays.asList(r.getOptions()).contains(answer) ? new UserInputResponse(answer) : super.userInputRequested(r);
            }
        });
        return w.run();
    }

    /** Whether the user was shown a message that starts with the text. */
    private boolean asked (String start) {
        // Matches by prefix, because the messages go on past the text the tests check.
        for (String m : shown) if (m.startsWith(start)) return true;
        return false;
    }

    @Test
    public void prerequisiteCheckFindsDb2AtTheRequiredLevel () throws Exception {
        // A name starting with a digit stops the run at the database panel with 1, which leaves w
        // loaded for bean access.
        assertEquals(1, install("dm-install.wizard", "-V", "dbName=9BAD"));   // ends at the database panel
        // Enables the check only after the run, so queryEnter on the panel performs it here.
        w.getServices().setValue("checkPrerequisite", "YES");
        MDMICheckStackPanel stack = (MDMICheckStackPanel) w.getWizardTree().findWizardBean("CheckStack");
        stack.queryEnter(new WizardBeanEvent(w));
        assertFalse(stack.message, stack.message.contains("DB2"));
        assertTrue(ICAInstGlobals.getBoolean("isDB2ServerInstalled"));
        assertEquals("8.1.0", DB2Actions.instantiate().getDb2CompleteVersion(8));
    }

    @Test
    public void badOrDuplicateDatabaseNamesAreRefused () throws Exception {
        String n = name();
        // A leading digit is refused.
        assertEquals(1, install("dm-install.wizard", "-V", "dbName=9" + n));
        assertTrue(shown.toString(), shown.contains("The entered database name must begin with a letter."));
        // SYS followed by four characters of n, skipping its leading T.
        assertEquals(1, install("dm-install.wizard", "-V", "dbName=SYS" + n.substring(1, 5)));
        assertTrue(shown.toString(), shown.contains("The entered database name cannot begin with the following characters groups: SYS, DBM, IBM."));
        assertFalse(listed("SYS" + n.substring(1, 5)));

        // Replication Manager: each of its databases needs a name of its own
        assertEquals(1, install("rm-install.wizard", "-V", "dbName_ESSHWL=" + n, "-V", "dbName_ELEMCAT=" + n.toLowerCase()));
        assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("The name \"" + n + "\" that you have entered duplicates a database name"));
    }

    @Test
    public void nameOfAnExistingDatabaseOffersUseDropOrUncatalog () throws Exception {
        String n = name();
        // An existing database with a marker table shows which answer kept or replaced it.
        assertEquals(0, db2("CREATE DB " + n + "; CONNECT TO " + n + "; CREATE TABLE MARKER (ID INTEGER);"));
        // With answer still null, the default option is taken, and that option keeps the existing
        // database.
        install("dm-install.wizard", "-V", "dbName=" + n);   // the default answer: Use
        assertTrue(shown.toString(), asked("There already exists a local database \"" + n + "\".\nClick \"Use\""));
        assertEquals(5, ICAInstGlobals.getInt("DBSelectStatus"));
        assertEquals(3, ICAInstGlobals.getInt("DBCreateStatus"));
        assertTrue(hasTable(n, "MARKER"));
        assertFalse(hasTable(n, "DMDEVICE"));

        answer = "Drop then create";
        install("dm-install.wizard", "-V", "dbName=" + n);
        assertEquals(6, ICAInstGlobals.getInt("DBCreateStatus"));
        // After the drop and create, the marker table is gone and the DM tables are present.
        assertFalse(hasTable(n, "MARKER"));
        assertTrue(hasTable(n, "DMDEVICE"));

        // the alias of a remote database is uncataloged before the local database is created
        String r = name(), node = "N" + r.substring(1);
        // The alias and the node are uncataloged after the DROP that name queued for r.
        cleanup.add("UNCATALOG DB " + r + ";");
        cleanup.add("UNCATALOG NODE " + node + ";");
        assertEquals(0, db2("CATALOG TCPIP NODE " + node + " REMOTE dbhost.example.com SERVER 50000; CATALOG DB MDMDB AS " + r + " AT NODE " + node + ";"));
        answer = "Uncatalog then create";
        install("dm-install.wizard", "-V", "dbName=" + r);
        assertTrue(shown.toString(), asked("There already exists the alias \"" + r + "\""));
        assertEquals(6, ICAInstGlobals.getInt("DBCreateStatus"));
        assertTrue(hasTable(r, "DMDEVICE"));
    }

    @Test
    public void selectPanelListsTheCatalogedAliases () throws Exception {
        String n = name(), a = name();
        // Creating n, cataloging it as a, then uncataloging n leaves only the alias a in the
        // directory.
        assertEquals(0, db2("CREATE DB " + n + "; CATALOG DB " + n + " AS " + a + "; UNCATALOG DB " + n + ";"));
        // These variables lead to the select panel, with a as the initial alias.
        install("dm-install.wizard", "-V", "MDMInstallationType=1", "-V", "DBChoice=1", "-V", "initialDbName=" + a);
        UserInputField aliases = ((UserInputPanel) w.getWizardTree().findWizardBean("SelectLocalDbPanel")).getFields()[0];
        List<String> listed = new ArrayList<String>();
        for (UserInputFieldChoice c : aliases.getChoices()) listed.add(c.getValue() + ": " + c.getDisplayName());
        // Each choice pairs the alias with a label giving the alias, the name and the path, which
        // is the instance owner's home.
        assertTrue(listed.toString(), listed.contains(a + ": Alias = " + a + " Name = " + n + " Path = " + db2Home() + " "));
        assertFalse(shown.toString(), asked("There is no cataloged database with the default alias"));
        assertEquals(a, ICAInstGlobals.getString("dbName"));
        assertEquals(5, ICAInstGlobals.getInt("DBSelectStatus"));
    }

    @Test
    public void createsTheDatabaseAndItsTables () throws Exception {
        String n = name();
        install("dm-install.wizard", "-V", "dbName=" + n);
        assertEquals(6, ICAInstGlobals.getInt("DBCreateStatus"));
        assertEquals(6, ICAInstGlobals.getInt("DBCreateObjectsStatus"));
        assertTrue(listed(n));
        assertTrue(hasTable(n, "DMDEVICE"));
        assertTrue(hasTable(n, "DMCONFIG"));
    }

    @Test
    public void failingTableScriptShowsTheDatabaseErrorPanel () throws Exception {
        // The table script now drops a table that does not exist, so creating the objects fails.
        Files.write(new File(kit, "DMCoserver/dbscript/DMTables.ddl").toPath(), "DROP TABLE NOSUCH;\n".getBytes());
        String n = name();
        install("dm-install.wizard", "-V", "dbName=" + n);
        WizardPanel error = (WizardPanel) w.getWizardTree().findWizardBean("DbErrorPanel");
        // The error panel names the database whose objects could not be created.
        assertEquals("The installation program failed to create the objects of the database \"" + n + "\".", error.getDescription());
        assertEquals(2, ICAInstGlobals.getInt("WizardActionInstallationStatus"));
        assertEquals(5, ICAInstGlobals.getInt("DBCreateObjectsStatus"));   // shown once
        // The database itself was still created and cataloged before the table script failed.
        assertTrue(listed(n));
    }
}
