/*
 * Runs the install and uninstall wizards of the CIM agent silently as separate processes of this
 * machine and checks the files, services, registry file and logs they leave. setUp gives each test
 * a fresh install folder and registry path and removes leftovers, tearDown removes them again, and
 * run builds the common wizard options. Tests that need an installed agent start by running the
 * install and asserting exit code 0.
 */
package com.ibm.itcins.ica1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardDefinition;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The CIM agent installer's wizards, started from their definitions and run silently on this
 * machine (as root, with the Red Hat tool stand-ins and the stand-in kit that .ci/run puts in place).
 */
public class ICAInstallerTest
{
    /**
     * inst is the install folder and vpd the registry file that the installer writes, both fresh
     * for each test.
     */
    private File inst, vpd;

    @Before
    public void setUp () throws Exception {
        // A failed assumption skips the test, but tearDown still runs with inst still null.
        Assume.assumeTrue("root runs the installer", "root".equals(System.getProperty("user.name")));
        inst = Files.createTempDirectory("ica").toFile();
        // Deleting the new temporary directory leaves a unique unused path, so the install creates
        // the folder itself.
        inst.delete();
        vpd = File.createTempFile("vpd", ".txt");
        vpd.delete();
        System.setProperty("installer.vpd", vpd.getPath());
        // Clears what an earlier interrupted run may have left, since services and /etc files
        // outlive a test.
        clean();
    }

    @After
    public void tearDown () throws Exception {
        clean();
    }

    /** Stops and removes what an install leaves on the system outside its folder. */
    private void clean () throws Exception {
        // Stops, unregisters and deletes both init scripts; the null check keeps tearDown from
        // deleting a path named "null" when setUp was skipped.
        sh("for s in slpd cimom; do /etc/init.d/$s stop; /sbin/chkconfig --del $s; rm -f /etc/init.d/$s; done;"
           + " rm -rf /etc/slp.conf /var/icat " + (inst == null ? "" : inst.getPath()));
    }

    private static String sh (String cmd) throws Exception {
        // Standard error is merged into the output, which is read to its end before waitFor so a
        // full pipe cannot block the child.
        Process p = new ProcessBuilder("/bin/sh", "-c", cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()));
        p.waitFor();
        return out;
    }

    private static byte[] readAll (java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) b.write(c);
        return b.toByteArray();
    }

    private int run (String wizard, String... options) throws Exception {
        // Every wizard runs silently from the kit folder and installs into the test's folder.
        List args = new ArrayList(Arrays.asList(new String[] {"002_ibm/wizards/" + wizard + ".wizard", "-silent",
            "-V", "InstallerDirectory=" + new File("stubs/ica1-kit").getAbsolutePath(),
            "-P", "product.installLocation=" + inst.getPath()}));
        // The silent install does not proceed without the license acceptance set.
        if (wizard.equals("install")) args.addAll(Arrays.asList(new String[] {"-W", "LicensePanel.licenseAccepted=true"}));
        args.addAll(Arrays.asList(options));
        Wizard w = WizardDefinition.load((String[]) args.toArray(new String[0]));
        // The exit code of the wizard: 0 on success, 1 in the failing tests.
        return w.run();
    }

    private String read (String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(inst.getPath(), file)));
    }

    @Test
    public void installsTheAgentAndStartsItsServices () throws Exception {
        assertEquals(0, run("install"));
        assertTrue(new File(inst, "slp/slp.conf").isFile());
        assertTrue(new File(inst, "ibmjava131/jre/bin/java").isFile());
        assertTrue(read("setupCmdLine").contains("CIMOM=\"" + inst.getPath() + "\""));
        String services = sh("/sbin/chkconfig --list");
        assertTrue(services.contains("slpd") && services.contains("cimom"));
        // "stopped" is echoed only when either status command fails, so an empty output means both
        // services run.
        assertEquals("", sh("/etc/init.d/slpd status >/dev/null && /etc/init.d/cimom status >/dev/null || echo stopped"));
        assertTrue(read("persistent/repository.txt").length() > 0);
        assertTrue(new File(inst, "truststore").isFile());
        assertTrue(new String(Files.readAllBytes(vpd.toPath())).contains("ibmcimagent\t1.1/0/1/0\t1\t" + inst.getPath()));
        assertTrue(read("logs/install.log").contains("has been successfully installed"));
        // The resume file written before copying is deleted once the install succeeded.
        assertFalse("the resume file is removed after success", new File("/var/icat/icatcleanfile").exists());
    }

    @Test
    public void upgradeKeepsTheConfigurationWhenAsked () throws Exception {
        assertEquals(0, run("install"));
        Files.write(Paths.get(inst.getPath(), "cimom.properties"), "port=6000\n".getBytes());
        // saveConfiguration=YES makes the upgrade restore the edited properties file unchanged.
        assertEquals(0, run("install", "-V", "startUpgrade=YES", "-V", "stopProcessesResponse=YES", "-V", "saveConfiguration=YES"));
        assertEquals("port=6000\n", read("cimom.properties"));
        assertTrue(read("logs/install.log").contains("successfully restored"));
        // With NO the upgrade replaces the file, so the edited content is gone.
        assertEquals(0, run("install", "-V", "startUpgrade=YES", "-V", "stopProcessesResponse=YES", "-V", "saveConfiguration=NO"));
        assertFalse(read("cimom.properties").equals("port=6000\n"));
    }

    @Test
    public void upgradeNeedsTheUsersConsent () throws Exception {
        assertEquals(0, run("install"));
        // A second install without startUpgrade=YES stops with exit code 1, and the temporary log
        // names the missing variable.
        assertEquals(1, run("install"));
        assertTrue(new String(Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "cimagent", "install.log")))
                   .contains("startUpgrade"));
    }

    @Test
    public void uninstallRemovesWhatTheInstallDid () throws Exception {
        assertEquals(0, run("install"));
        // The answer for stopping running processes is given, as no one can answer it in a silent
        // run.
        assertEquals(0, run("uninstall", "-V", "stopProcessesResponse=YES"));
        assertFalse(new File(inst, "slp").exists());
        assertFalse(new File(inst, "cimom.properties").exists());
        assertFalse(new File(inst, "persistent").exists());
        assertFalse(new File("/etc/init.d/slpd").exists() || new File("/etc/init.d/cimom").exists());
        assertFalse(new File("/etc/slp.conf").exists());
        assertEquals("", new String(Files.readAllBytes(vpd.toPath())).trim());
    }

    @Test
    public void missingCliPackageStopsTheInstall () throws Exception {
        // Removes the package only from the rpm database, skipping dependency checks; the finally
        // block reinstalls it for other tests.
        sh("rpm -e --justdb --nodeps IBMesscli");
        try {
            assertEquals(1, run("install"));
            assertFalse(new File(inst, "cimom.properties").exists());
            assertTrue(new String(Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "cimagent", "install.log")))
                       .contains("ESS CLI is not installed"));
        }
        finally {
            sh("sh stubs/ica1-kit/install.sh");
        }
    }
}
