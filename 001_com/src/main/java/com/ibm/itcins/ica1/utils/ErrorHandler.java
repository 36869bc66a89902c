/*
 * Runs as a thread that consumes a child process's error stream, taken from a shared ProcUtl, so
 * that stream is read rather than left unread. The run method copies the ProcUtl fields into
 * locals once. It then acts only if the current thread is the one stored in procUtl.thread2, and
 * errcase picks how the stream is handled: discard it, collect its lines in errSB, write its lines
 * to errBW, or copy raw bytes to errFOS or errOS. Each loop rereads thread2 on every pass, so
 * replacing that field stops reading once the current read returns.
 */
package com.ibm.itcins.ica1.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Reads the error output of a process started by {@link ProcUtl}.
 */
final class ErrorHandler extends Thread {
   /**
    * The shared source of the streams, the mode selector and the thread registration. This class
    * only reads its fields.
    */
   private final ProcUtl procUtl;

   ErrorHandler(ProcUtl utl) {
      this.procUtl = utl;
   }

   public void run() {
      // These locals are a snapshot: later changes to errcase or to the stream fields in procUtl
      // are not seen by a run already under way.
      OutputStream opStream0 = procUtl.opStream0;
      InputStream ipStream1 = procUtl.ipStream1;
      InputStream ipStream2 = procUtl.ipStream2;
      BufferedWriter writer0 = procUtl.writer0;
      BufferedReader reader1 = procUtl.reader1;
      BufferedReader reader2 = procUtl.reader2;
      int inpcase = procUtl.inpcase;
      int outcase = procUtl.outcase;
      int errcase = procUtl.errcase;
      StringBuffer inpSB = procUtl.inpSB;
      StringBuffer outSB = procUtl.outSB;
      StringBuffer errSB = procUtl.errSB;
      Reader inpR = procUtl.inpR;
      Writer outW = procUtl.outW;
      Writer errW = procUtl.errW;
      BufferedReader inpBR = procUtl.inpBR;
      BufferedWriter outBW = procUtl.outBW;
      BufferedWriter errBW = procUtl.errBW;
      FileInputStream inpFIS = procUtl.inpFIS;
      FileOutputStream outFOS = procUtl.outFOS;
      FileOutputStream errFOS = procUtl.errFOS;
      InputStream inpIS = procUtl.inpIS;
      OutputStream outOS = procUtl.outOS;
      OutputStream errOS = procUtl.errOS;

      // Only the thread registered as thread2 does the reading
      if (procUtl.thread2 != Thread.currentThread()) {
         // A thread other than the registered one returns without touching the stream, and so does
         // any thread while thread2 is null.
         return;
      }
      byte[] buf = new byte[1024];
      int n;
      String line;
      // An errcase outside 0 to 5 matches no case, so nothing is read.
      switch (errcase) {
         case 0: // Just drain the output
            try {
               // read returns -1 at end of stream. Here and in every case below, an IOException
               // ends the loop silently and keeps whatever was already written or collected.
               while (procUtl.thread2 == Thread.currentThread() && ((n = ipStream2.read(buf)) >= 0))
                  ;
            } catch (IOException ie) {
            }
            break;
         case 1: // Collect the lines in memory
            try {
               // readLine strips the line terminator, so the lines "a\r\nb" end up in errSB as
               // "a\nb\n".
               while (procUtl.thread2 == Thread.currentThread() && ((line = reader2.readLine()) != null)) {
                  errSB.append(line);
                  errSB.append('\n');
               }
            } catch (IOException ie) {
            }
            break;
         case 2: // Copy the lines to the buffered writer
         case 3:
            try {
               while (procUtl.thread2 == Thread.currentThread() && ((line = reader2.readLine()) != null)) {
                  // Cases 2 and 3 share this path, and each line gets the platform line separator
                  // from newLine.
                  errBW.write(line, 0, line.length());
                  errBW.newLine();
               }
            } catch (IOException ie) {
            }
            break;
         case 4: // Copy the bytes to the file output stream
            try {
               while (procUtl.thread2 == Thread.currentThread() && ((n = ipStream2.read(buf)) >= 0)) {
                  // A zero-byte read writes nothing. Each non-empty chunk of up to 1024 bytes is
                  // flushed at once, so the file shows error output as it arrives.
                  if (n > 0) {
                     errFOS.write(buf, 0, n);
                     errFOS.flush();
                  }
               }
            } catch (IOException ie) {
            }
            break;
         case 5: // Copy the bytes to the output stream
            try {
               while (procUtl.thread2 == Thread.currentThread() && ((n = ipStream2.read(buf)) >= 0)) {
                  if (n > 0) {
                     errOS.write(buf, 0, n);
                     errOS.flush();
                  }
               }
            } catch (IOException ie) {
            }
            break;
      }
   }
}
