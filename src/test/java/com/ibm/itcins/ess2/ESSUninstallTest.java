/*
 * Installs the ESS product silently through a wizard definition that includes its install tree,
 * checks that its CIMOM file is copied and registered in the file the installer uses as its VPD,
 * then runs the ESS uninstall wizard and checks that both are gone.
 */
package com.ibm.itcins.ess2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardDefinition;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

public class ESSUninstallTest
{
    @Test
    public void uninstallRemovesTheCimomFilesAndTheRegistration () throws Exception {
        // Skipped unless run as root.
        Assume.assumeTrue("root runs the uninstaller", "root".equals(System.getProperty("user.name")));
        // The install folder is a sibling of the kit folder, named after it with "-inst"; it is
        // not created here.
        File kit = Files.createTempDirectory("esskit").toFile(), inst = new File(kit.getParent(), kit.getName() + "-inst");
        Files.write(new File(kit, "cimom.properties").toPath(), "Port=5989\n".getBytes());
        File vpd = File.createTempFile("vpd", ".txt");
        // The installer records its registrations in this file, which the assertions read.
        System.setProperty("installer.vpd", vpd.getPath());
        // the product installed by its own tree's install, as the uninstall finds it
        File install = File.createTempFile("ess-install", ".wizard");
        Files.write(install.toPath(), ("bean ESSUInit com.ibm.itcins.ess2.ESSUInit\n"
            + "bean install com.installshield.product.wizardbeans.InstallAction\n"
            + "include " + new File("003_itcins/wizards/ess.tree").getAbsolutePath() + "\n").getBytes());
        // The uninstall gets only the install location, the first pair.
        String[] where = {"-P", "product.installLocation=" + inst, "-P", "CIMOMFiles.files=" + kit};
        assertEquals(0, WizardDefinition.load(new String[] {install.getPath(), "-silent", where[0], where[1], where[2], where[3]}).run());
        assertTrue(new File(inst, "cimom.properties").isFile());
        // The tab-delimited entry shows the CIMOM component was registered.
        assertTrue(new String(Files.readAllBytes(vpd.toPath())).contains("ibmcimagent.cimom\t"));

        assertEquals(0, WizardDefinition.load(new String[] {"003_itcins/wizards/ess-uninstall.wizard", "-silent", where[0], where[1]}).run());
        assertFalse(new File(inst, "cimom.properties").exists());
        // An empty registry after the uninstall means every entry it added was removed.
        assertEquals("", new String(Files.readAllBytes(vpd.toPath())).trim());
    }
}
