/*
 * Plays one key as a tone sequence on its own thread, holding the player's lock throughout so two
 * threads of the same player never play at once. The key becomes eight hex digits, is turned into
 * a symbol string by DiyidiLib and mapFromHex, gets the prefix "ckf#", and every character is
 * written to a new AudioTrack as a 4096-sample tone.
 */
package com.tencent.pengyou.audio;

import android.media.AudioTrack;

import com.tencent.pengyou.diyidilib.DiyidiLib;

final class ToneThread extends Thread {
    private TonePlayer player;
    private long key;

    ToneThread(TonePlayer tonePlayer, long key) {
        this.player = tonePlayer;
        this.key = key;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        synchronized (this.player.lock) {
            try {
                AudioBase.tonePlaying = true;
                long value = this.key;
                // left-pad the hex form of the key with zeros to 8 characters
                char[] padded = new char[8];
                char[] hex = Long.toHexString(value).toLowerCase().toCharArray();
                // Copies hex digits from the right, so short keys get leading zeros (0x1a2b gives
                // "00001a2b") and longer ones keep only their last eight digits (0x123456789 gives
                // "23456789").
                int dst = padded.length - 1;
                int src = hex.length - 1;
                for (; dst >= 0 && src >= 0; dst--, src--) {
                    padded[dst] = hex[src];
                }
                for (; dst >= 0; dst--) {
                    padded[dst] = '0';
                }
                String str = new String(padded);
                String keyLog = "encode key --> " + str;
                String mapFromHex = AudioBase.mapFromHex(DiyidiLib.getInstance().encode16CharsToRScode(str));
                this.player.track = new AudioTrack(2, 44100, 4, 2, this.player.minBufferSize, 1);
                String sequence = ("ckf#" + mapFromHex).toLowerCase();
                // Play states 3 and 2 are playing and paused; a track in either state is stopped
                // before play starts.
                if (this.player.track.getPlayState() == 3 || this.player.track.getPlayState() == 2) {
                    this.player.track.stop();
                }
                this.player.track.play();
                for (char c : sequence.toCharArray()) {
                    short[] tone = this.player.generateTone(AudioBase.noteFrequency(c));
                    int pos = 0;
                    while (pos < tone.length && this.player.track != null) {
                        // Writes minBufferSize samples at a time and a shorter final piece, e.g.
                        // with 3000 the writes are 3000 and 1096; an error code ends the whole
                        // sequence through the exception.
                        int write = this.player.track.write(tone, pos, this.player.minBufferSize + pos < tone.length ? this.player.minBufferSize : tone.length - pos);
                        pos += this.player.minBufferSize;
                        if (write == -3) {
                            throw new Exception("AudioTrack is not initiallized properly");
                        }
                        if (write == -2) {
                            throw new Exception("Try to write bad audio data");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String errorLog = "Exception occured during translateAndPlayRaw" + e.getMessage();
            } finally {
                // Runs after success or failure: the track is stopped only if it initialized, then
                // released, and tonePlaying is cleared so playTone can start the next thread.
                if (this.player.track != null) {
                    if (this.player.track.getState() == AudioTrack.STATE_INITIALIZED) {
                        this.player.track.stop();
                    }
                    this.player.track.release();
                }
                AudioBase.tonePlaying = false;
            }
        }
    }
}
