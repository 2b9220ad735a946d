/*
 * Process-wide entry point that creates a single AudioDecoder from the stored application context
 * and exposes its start and stop.
 */
package com.tencent.pengyou.audio;

import android.content.Context;
import android.os.Handler;

import com.tencent.pengyou.base.App;

public final class SoundFacade {
    private static SoundFacade instance = null;
    private static AudioDecoder transceiver;

    private SoundFacade(Context context) {
        transceiver = new AudioDecoder(context);
    }

    /**
     * A null handler returns null without creating anything; each non-null call rebinds the shared
     * decoder to the given handler.
     */
    public static synchronized SoundFacade getInstance(Handler handler) {
        SoundFacade soundFacade;
        if (handler == null) {
            soundFacade = null;
        } else {
            if (instance == null) {
                instance = new SoundFacade(App.getStoredContext());
            }
            transceiver.setHandler(handler);
            soundFacade = instance;
        }
        return soundFacade;
    }

    /**
     * start and stop need a prior getInstance call with a non-null handler, since transceiver is
     * only set in the constructor.
     */
    public static void start() {
        transceiver.startListening();
    }

    public static void stop() {
        transceiver.stopListening();
    }
}
