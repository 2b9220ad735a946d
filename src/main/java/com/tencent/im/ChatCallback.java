/*
 * Recording callback that keeps a reference to the chat activity it serves.
 */
package com.tencent.im;

import com.tencent.im.audio.RecordCallback;

/**
 * 录音事件回调接口
 */
final class ChatCallback implements RecordCallback {

    private ChatWindowActivity activity;

    ChatCallback(ChatWindowActivity activity) {
        this.activity = activity;
    }

}
