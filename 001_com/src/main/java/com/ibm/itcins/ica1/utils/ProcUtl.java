package com.ibm.itcins.ica1.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Runs an operating system command: execcmd starts it directly (a String is split on whitespace,
 * a String[] is the argument list), system runs it through a shell: /bin/bash -c where there is one (the
 * scripts use its 'let', as the shells of Red Hat and AIX have it), else /bin/sh -c, and cmd.exe /c on Windows.
 * <p>
 * stdin is null, a StringBuffer, a Reader or an InputStream. stdout and stderr are null (the output
 * is read and dropped), a StringBuffer (each line is appended with '\n'), a Writer, a
 * BufferedWriter (left unflushed), or an OutputStream; one object may take both. The output is
 * copied by {@link OutputHandler} and {@link ErrorHandler} from the fields below. With wait false
 * the call returns 0 at once, and waitForProcess gives the exit code.
 */
public class ProcUtl {
   // Read by OutputHandler and ErrorHandler when they start
   OutputStream opStream0;
   InputStream ipStream1, ipStream2;
   BufferedWriter writer0;
   BufferedReader reader1, reader2;
   // 0 = none, 1 = StringBuffer, 2 = Reader/Writer, 3 = BufferedReader/BufferedWriter,
   // 4 = FileInputStream/FileOutputStream, 5 = InputStream/OutputStream
   int inpcase, outcase, errcase;
   StringBuffer inpSB, outSB, errSB;
   Reader inpR;
   Writer outW, errW;
   BufferedReader inpBR;
   BufferedWriter outBW, errBW;
   FileInputStream inpFIS;
   FileOutputStream outFOS, errFOS;
   InputStream inpIS;
   OutputStream outOS, errOS;
   // A pump stops once its field names another thread
   volatile Thread thread1, thread2;

   private Process process = null;

   public int execcmd(String cmd, boolean wait, Object stdin, Object stdout, Object stderr) throws IOException {
      process = null;
      return start(Runtime.getRuntime().exec(cmd), wait, stdin, stdout, stderr);
   }

   public int execcmd(String[] cmd, boolean wait, Object stdin, Object stdout, Object stderr) throws IOException {
      process = null;
      return start(Runtime.getRuntime().exec(cmd), wait, stdin, stdout, stderr);
   }

   public int system(String cmd, boolean wait, Object stdin, Object stdout, Object stderr) throws IOException {
      if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
         return execcmd(new String[] {"cmd.exe", "/c", cmd}, wait, stdin, stdout, stderr);
      return execcmd(new String[] {new File("/bin/bash").exists() ? "/bin/bash" : "/bin/sh", "-c", cmd}, wait, stdin, stdout, stderr);
   }

   /**
    * The elements are joined with spaces into one shell line, so they must be quoted already.
    */
   public int system(String[] cmd, boolean wait, Object stdin, Object stdout, Object stderr) throws IOException {
      StringBuffer line = new StringBuffer();
      for (int i = 0; i < cmd.length; i++) {
         line.append(i == 0 ? "" : " ").append(cmd[i]);
      }
      return system(line.toString(), wait, stdin, stdout, stderr);
   }

   /**
    * Waits for the process, then for the output to be copied, and returns the exit code; -1 when
    * no process was started. Output still coming 5 s after the exit (from a child left running
    * in the background) is no longer copied.
    */
   public int waitForProcess() {
      if (process == null) return -1;
      int rc;
      while (true) {
         try {
            rc = process.waitFor();
            break;
         } catch (InterruptedException e) {
         }
      }
      long end = System.currentTimeMillis() + 5000;
      join(thread1, end);
      join(thread2, end);
      thread1 = null;
      thread2 = null;
      // A Writer was wrapped here, so only this class can flush it
      try {
         if (outcase == 2) outBW.flush();
         if (errcase == 2) errBW.flush();
      } catch (IOException e) {
      }
      return rc;
   }

   public boolean isProcessRunning() {
      return process != null && process.isAlive();
   }

   private static void join(Thread t, long end) {
      try {
         if (t != null) t.join(Math.max(1, end - System.currentTimeMillis()));
      } catch (InterruptedException e) {
      }
   }

   private static void close(Writer w) {
      try {
         w.close();
      } catch (IOException e) {
      }
   }

   /**
    * The case code of a stdin, stdout or stderr object; subclasses are tested before their bases.
    */
   private static int caseOf(Object o) {
      if (o instanceof StringBuffer) return 1;
      if (o instanceof BufferedReader || o instanceof BufferedWriter) return 3;
      if (o instanceof Reader || o instanceof Writer) return 2;
      if (o instanceof FileInputStream || o instanceof FileOutputStream) return 4;
      if (o instanceof InputStream || o instanceof OutputStream) return 5;
      return 0;
   }

   private int start(Process p, boolean wait, Object stdin, Object stdout, Object stderr) {
      process = p;
      opStream0 = p.getOutputStream();
      ipStream1 = p.getInputStream();
      ipStream2 = p.getErrorStream();
      writer0 = new BufferedWriter(new OutputStreamWriter(opStream0));
      reader1 = new BufferedReader(new InputStreamReader(ipStream1));
      reader2 = new BufferedReader(new InputStreamReader(ipStream2));
      inpcase = caseOf(stdin);
      outcase = caseOf(stdout);
      errcase = caseOf(stderr);
      inpSB = (inpcase == 1) ? (StringBuffer) stdin : null;
      inpR = (inpcase == 2 || inpcase == 3) ? (Reader) stdin : null;
      inpBR = (inpcase == 3) ? (BufferedReader) stdin : (inpR == null ? null : new BufferedReader(inpR));
      inpFIS = (inpcase == 4) ? (FileInputStream) stdin : null;
      inpIS = (inpcase == 4 || inpcase == 5) ? (InputStream) stdin : null;
      outSB = (outcase == 1) ? (StringBuffer) stdout : null;
      outW = (outcase == 2 || outcase == 3) ? (Writer) stdout : null;
      outBW = (outcase == 3) ? (BufferedWriter) stdout : (outW == null ? null : new BufferedWriter(outW));
      outFOS = (outcase == 4) ? (FileOutputStream) stdout : null;
      outOS = (outcase == 4 || outcase == 5) ? (OutputStream) stdout : null;
      errSB = (errcase == 1) ? (StringBuffer) stderr : null;
      errW = (errcase == 2 || errcase == 3) ? (Writer) stderr : null;
      // One Writer given for both outputs gets one wrapper, so the lines are not reordered
      errBW = (errcase == 3) ? (BufferedWriter) stderr : (errW == null ? null : (stderr == stdout ? outBW : new BufferedWriter(errW)));
      errFOS = (errcase == 4) ? (FileOutputStream) stderr : null;
      errOS = (errcase == 4 || errcase == 5) ? (OutputStream) stderr : null;

      Thread t1 = new OutputHandler(this);
      Thread t2 = new ErrorHandler(this);
      thread1 = t1;
      thread2 = t2;
      // Pumps left reading after waitForProcess must not keep the JVM alive
      t1.setDaemon(true);
      t2.setDaemon(true);
      t1.start();
      t2.start();

      // stdin is fed from its own thread, so a process that reads slowly cannot block the caller;
      // its end, or an empty stdin, closes the process's input. The three feeders are ProcUtl$1 to
      // $3, which the builders register by name.
      final BufferedWriter in = writer0;
      final StringBuffer inSB = inpSB;
      final BufferedReader inBR = inpBR;
      final InputStream inIS = inpIS;
      final OutputStream inOS = opStream0;
      Thread feeder = null;
      switch (inpcase) {
         case 1:
            feeder = new Thread() {
               public void run() {
                  try {
                     in.write(inSB.toString());
                  } catch (IOException e) {
                  }
                  close(in);
               }
            };
            break;
         case 2:
         case 3:
            feeder = new Thread() {
               public void run() {
                  String line;
                  try {
                     while ((line = inBR.readLine()) != null) {
                        in.write(line);
                        in.newLine();
                     }
                  } catch (IOException e) {
                  }
                  close(in);
               }
            };
            break;
         case 4:
         case 5:
            feeder = new Thread() {
               public void run() {
                  byte[] buf = new byte[1024];
                  int n;
                  try {
                     while ((n = inIS.read(buf)) >= 0) {
                        inOS.write(buf, 0, n);
                     }
                  } catch (IOException e) {
                  }
                  close(in);
               }
            };
            break;
      }
      if (feeder == null) {
         close(in);
      } else {
         feeder.setDaemon(true);
         feeder.start();
      }
      return wait ? waitForProcess() : 0;
   }
}
