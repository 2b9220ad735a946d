/*
 * Voice playback listener that redraws the list when playback ends, if a clip was playing. It then
 * clears the activity's current clip state, and it reuses that path when a damaged-file error is
 * reported.
 */
package com.tencent.im;

import com.tencent.im.audio.PlayListener;

/**
 * 语音播放回调接口
 */
final class PttCallback implements PlayListener {

    private ChatWindowActivity activity;

    PttCallback(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        if (activity.curPttPath.length() > 0) {
            activity.mMsgListAdapter.notifyDataSetChanged();
        }
        activity.mpptView = null;
        activity.curPttPath = "";
        // Resetting to -1 together with the empty path and null view leaves no clip marked as
        // playing.
        activity.ptttype = (-1);
    }


    @Override
    public final void onError(int i) {
        // Only error code 1 is handled: it shows the toast and resets state through onComplete.
        // Other codes leave the state as it is.
        if (i == 1) {
            activity.appEntity.showToast("录音文件已损坏");
            onComplete();
        }
    }
}
