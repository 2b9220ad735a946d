/*
 * Long-press listener on the voice button that asks the chat activity to start recording.
 */
package com.tencent.im;

import android.view.View;

/**
 * 长按语音按钮时开始录音
 */
final class AudioLongClickListener implements View.OnLongClickListener {
    private ChatWindowActivity activity;

    AudioLongClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // 开始录音，不消费长按事件
        activity.onStartAudioRecord();
        // Android can then still deliver a normal click on the view when the press is released.
        return false;
    }
}
