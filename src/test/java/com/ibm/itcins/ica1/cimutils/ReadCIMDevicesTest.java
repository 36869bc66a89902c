/*
 * Tests the device-list tool as a child Java process, judging it by exit status and standard
 * output. The run helper starts the tool with this JVM's classpath, reads all of its stdout, then
 * waits for the exit code and returns both as strings. The test first feeds a temporary XML file
 * whose device elements are interleaved, then the error cases.
 */
package com.ibm.itcins.ica1.cimutils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ReadCIMDevicesTest
{
    // Runs ReadCIMDevices in a child JVM (main calls System.exit); returns exit code and stdout.
    private static String [] run (String... args) throws Exception {
        // The child gets the test's own classpath, so the tool class resolves there just as it
        // does here.
        List<String> cmd = new ArrayList<String>(Arrays.asList("java", "-cp",
            System.getProperty("java.class.path"), ReadCIMDevices.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Stderr goes to the test's console, so only stdout has to be drained here.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte [] buf = new byte[4096];
        // Stdout is read to its end before waitFor, so a child that fills the pipe cannot block
        // while the test waits on it.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        // Carriage returns are removed so the expected text can use bare \n separators.
        return new String[] { String.valueOf(p.waitFor()), out.toString().replace("\r", "") };
    }

    @Test
    public void listsDevicesAndFailsWithStatusOne () throws Exception {
        File f = File.createTempFile("devices", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), ("<devices><essserver>d1</essserver><svccli>s1</svccli><esscli>e1</esscli>"
            + "<essserver>d2</essserver><esscli>e2</esscli><svccli>s2</svccli></devices>").getBytes("UTF-8"));
        // Output is grouped by kind (ess, then svc, then ds), and each kind keeps its file order:
        // s1 comes before s2 even though the second svccli tag in the file holds s2.
        assertEquals(Arrays.asList("0", "ess:e1\ness:e2\nsvc:s1\nsvc:s2\nds:d1\nds:d2\n"),
            Arrays.asList(run(f.getPath())));

        // With no argument at all, the tool exits with 1.
        assertEquals("1", run()[0]);
        // The esscli element is never closed, so the file is malformed XML.
        Files.write(f.toPath(), "<devices><esscli>e1</devices>".getBytes("UTF-8"));
        assertEquals("1", run(f.getPath())[0]);
        // A path that does not exist also gives status 1.
        assertEquals("1", run(f.getPath() + ".missing")[0]);
    }
}
