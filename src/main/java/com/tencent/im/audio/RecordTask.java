/*
 * Runs one recording on AmrRecorder's executor thread. It creates the target file, writes a 6-byte
 * header that getAmrDuration later subtracts, starts the owner's AudioRecord and loops until
 * owner.recording is cleared. Each pass reads PCM, stores its peak as owner.amplitude and feeds it
 * into a pipe whose reading end is wrapped by AmrInputStreamWrapper. The bytes read back from the
 * wrapper are then appended to the file. Any exception resets the owner.
 */
package com.tencent.im.audio;

import android.media.AudioRecord;

import com.tencent.media.audio.AmrInputStreamWrapper;
import com.tencent.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

final class RecordTask
  implements Runnable
{
  private AmrRecorder owner;
  private String path;
  private RecordCallback callback;

  RecordTask(AmrRecorder domain, String str, RecordCallback cb)
  {
    this.owner = domain;

    this.path = str;
    this.callback = cb;
  }

  public final void run()
  {
    // buffer takes up to 64 bytes per wrapper read; only the first 800 bytes of dst are filled by
    // each read.
    byte[] buffer = new byte[64];
    byte[] dst = new byte[1600];
    FileOutputStream fos = null;

    try
    {
      this.owner.recording = true;
      this.owner.file = new File(this.path);
      this.owner.file.createNewFile();

      fos = new FileOutputStream(this.owner.file);

      int available = 0; int voiceDataLen = 0;
      // Held here: stopPlayback releases and clears owner.recorder while this loop may still read;
      // a released recorder's read returns a negative code, which ends the pass below.
      AudioRecord recorder = this.owner.recorder;
      recorder.startRecording();
      byte[] amrVer = "#!AMR\n".getBytes();
      fos.write(amrVer, 0, amrVer.length);
      // Kept on the owner; the finally block closes and clears them through these same fields.
      this.owner.pipeOut = new PipedOutputStream();
      this.owner.pipeIn = new PipedInputStream(this.owner.pipeOut);
      this.owner.amrStream = new AmrInputStreamWrapper(this.owner.pipeIn);
      while (this.owner.recording) {
        // An interrupt during this sleep throws, which ends the recording through the catch below.
        Thread.sleep(10L);
        available = recorder.read(dst, 0, 800);
        if (available <= 0) {
          continue;
        }

        this.owner.amplitude = CommonUtils.findMaxShort(dst);
        this.owner.pipeOut.write(dst, 0, available);

        byte[] voiceData = new byte[800];

        voiceDataLen = 0;
        // Draining stops once fewer than 320 bytes wait in the pipe, and that remainder stays for
        // the next pass. voiceData has room for 800 encoded bytes per pass.
        while (this.owner.pipeIn.available() >= 320) {
          int amrRead = this.owner.amrStream.read(buffer);
          System.arraycopy(buffer, 0, voiceData, voiceDataLen, amrRead);
          voiceDataLen += amrRead;
        }
        byte[] fileBuffer = new byte[voiceDataLen];
        System.arraycopy(voiceData, 0, fileBuffer, 0, voiceDataLen);
        fos.write(fileBuffer, 0, fileBuffer.length);
      }

      long fileLen = this.owner.file.length();
      String msg = "fileSize:" + fileLen;

      fos.flush();
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
      // reset stops the recorder and any playback before the error check below.
      this.owner.reset();
      if ((this.owner.recorder != null) && 
        (this.owner.errorListener != null)) {
        this.owner.errorListener.onError(2);
      }
    }
    finally {
      // Runs on every exit. The file and pipes are closed, the pipes nulled, and recording returns to false.
      try {
        if (fos != null) {
          fos.close();
        }
        if (this.owner.pipeOut != null) {
          this.owner.pipeOut.close();
        }
        if (this.owner.pipeIn != null) {
          this.owner.pipeIn.close();
        }
        if (this.owner.amrStream != null) {
          this.owner.amrStream.close();
        }
        this.owner.pipeOut = null;
        this.owner.pipeIn = null;
        this.owner.amrStream = null;
      } catch (IOException e) {
        e.printStackTrace();
      }

      // Set outside the inner try, so a failing close still leaves recording false and isRecording
      // false.
      this.owner.recording = false;
    }
  }
}
