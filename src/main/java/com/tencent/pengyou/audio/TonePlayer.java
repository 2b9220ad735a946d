/*
 * Prepares audio output and starts ToneThread to play a key; the constructor switches off the
 * speakerphone, saves the current mode before setting mode 0, and must receive an Activity, since
 * it casts the context to set the volume control stream.
 */
package com.tencent.pengyou.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;

public final class TonePlayer extends AudioBase {
    private Context context;
    private int savedMode;
    int minBufferSize = 0;
    Object lock = new Object();
    short[] samples = new short[4096];
    AudioTrack track;

    // fills the shared sample buffer with a sine tone, or with silence for a negative frequency
    short[] generateTone(double frequency) {
        // Each symbol is 4096 samples at 44100 Hz, about 92.9 ms, so 1760 Hz gives about 163
        // cycles. The first three samples use amplitude 30000 and the rest 18000, and the same
        // array is returned and overwritten on every call.
        if (frequency < 0.0d) {
            for (int i = 0; i < 4096; i++) {
                this.samples[i] = 0;
            }
        } else {
            for (int i = 0; i < 4096; i++) {
                if (i < 3) {
                    this.samples[i] = (short) (Math.sin((i * 6.283185307179586d * frequency) / 44100.0d) * 30000.0d);
                } else {
                    this.samples[i] = (short) (Math.sin((i * 6.283185307179586d * frequency) / 44100.0d) * 18000.0d);
                }
            }
        }
        return this.samples;
    }

    public TonePlayer(Context context) {
        this.context = context;
        initAudioManager(context);
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        this.savedMode = audioManager.getMode();
        audioManager.setMode(0);
        ((Activity) this.context).setVolumeControlStream(2);
        this.minBufferSize = AudioTrack.getMinBufferSize(44100, 4, 2);
        tonePlaying = false;
    }

    public final void playTone(long key) {
        if (!tonePlaying) {
            new ToneThread(this, key).start();
        }
    }

    public final void restoreMode() {
        audioManager.setMode(this.savedMode);
    }
}
