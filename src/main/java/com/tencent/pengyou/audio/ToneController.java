/*
 * Plays a key as a tone sequence only when no wired headset is in and stream 2 has a non-zero
 * volume, and restores the saved audio mode on request.
 */
package com.tencent.pengyou.audio;

import android.content.Context;
import android.os.Build;

public final class ToneController {
    private TonePlayer player;

    public ToneController(Context context) {
        this.player = new TonePlayer(context);
    }

    public final boolean playIfAllowed(long key) {
        boolean headsetOn;
        int volume;
        if (Build.VERSION.SDK_INT >= 5) {
            headsetOn = TonePlayer.audioManager.isWiredHeadsetOn();
        } else {
            headsetOn = false;
        }
        try {
            volume = TonePlayer.audioManager.getStreamVolume(2);
        } catch (Exception e) {
            e.printStackTrace();
            volume = 0;
        }
        // A failed volume query counts as 0; true only means playTone was called, which starts
        // nothing while another tone is playing.
        if (headsetOn || volume == 0) {
            return false;
        }
        this.player.playTone(key);
        return true;
    }

    public final void restoreAudio() {
        this.player.restoreMode();
    }
}
