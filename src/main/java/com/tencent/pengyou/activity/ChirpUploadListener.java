/*
 * Forwards upload callbacks to ChirpSendPicActivity's handler, so the activity reacts on that
 * handler's thread rather than in the upload callback. A failure posts code 12 with no payload,
 * and a success posts code 11 with the upload result in obj. Progress updates are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Message;

import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadListener;
import com.tencent.component.upload.UploadRequest;

final class ChirpUploadListener implements UploadListener {
    private ChirpSendPicActivity activity;

    ChirpUploadListener(ChirpSendPicActivity paramChirpSendPicActivity) {
        this.activity = paramChirpSendPicActivity;
    }

    @Override
    public final void onFailure(UploadRequest paramUploadRequest, UploadException paramUploadException) {
        paramUploadException.printStackTrace();
        // The exception itself is not passed on, so the activity only learns that the upload
        // failed.
        Message localMessage = new Message();
        localMessage.what = 12;
        this.activity.handler.sendMessage(localMessage);
    }

    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    public final void onSuccess(UploadRequest paramUploadRequest, Object paramObject) {
        Message localMessage = new Message();
        localMessage.what = 11;
        localMessage.obj = paramObject;
        this.activity.handler.sendMessage(localMessage);
    }
}
