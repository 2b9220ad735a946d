/*
 * Handler for recording messages: what 0 stops recording, what 1 may show the recording window,
 * and other values are ignored.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

/**
 * 语音页面的handler(用于音频采集)
 */
final class PttHandler extends Handler {
    private ChatWindowActivity activity;

    PttHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) // 停止采集
        {
            activity.onStopAudioRecord();
        } else if (msg.what == 1) // 录音中则显示录音窗口
        {
            // The window is shown only while ptt.player exists and reports recording, so a message
            // that arrives after recording stopped does nothing.
            if (activity.ptt.player == null ? false : activity.ptt.player.isRecording()) {
                activity.createPPTWindow();
            }
        }
    }
}
