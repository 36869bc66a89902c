package com.ibm.itcins.ica1.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class ProcUtlTest
{
    @Test
    public void runsDirectlyAndThroughTheShell () throws Exception {
        ProcUtl proc = new ProcUtl();
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();
        // No shell: the words reach printf as they are, so ';' is plain text.
        assertEquals(0, proc.execcmd("printf %s|%s a;b", true, null, out, err));
        assertEquals("a;b|\n", out.toString());
        // The shell runs both commands; stdin is fed and stderr is kept apart.
        out.setLength(0);
        assertEquals(3, proc.system("cat; echo oops >&2; exit 3", true, new StringBuffer("in"), out, err));
        assertEquals(Arrays.asList("in\n", "oops\n"), Arrays.asList(out.toString(), err.toString()));
        // Without waiting, the exit code comes from waitForProcess.
        out.setLength(0);
        proc.system(new String[] {"sleep 1;", "echo", "'x  y'"}, false, null, out, out);
        assertEquals(true, proc.isProcessRunning());
        assertEquals(0, proc.waitForProcess());
        assertEquals("x  y\n", out.toString());
    }

    @Test
    public void findsARunningProcessByAWordOfItsCommandLineAndKeepsItsArguments () throws Exception {
        String word = "w" + System.nanoTime();
        // The word first stands inside a longer one, then on its own; an argument holds colons.
        Process p = new ProcessBuilder("/bin/sh", "-c", "echo $$; sleep 30; true", "x" + word, word, "a:b:c").start();
        try {
            int pid = Integer.parseInt(new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine());
            LINUXUtl utl = new LINUXUtl();
            assertTrue(utl.areProcessesRunning(null, new String[] {word}).toString().contains(word + " a:b:c"));
            assertTrue(utl.getCommands(new int[] {pid})[0][2].endsWith(word + " a:b:c"));
        }
        finally {
            p.destroy();
        }
    }

    @Test
    public void sortsVersionsNumerically () {
        String [] v = { "5.1", "5.0.10", "", "5.0.2" };
        Arrays.sort(v, new VersionComparator(VersionComparator.DESCENDING));
        assertEquals(Arrays.asList("5.1", "5.0.10", "5.0.2", ""), Arrays.asList(v));
    }
}
