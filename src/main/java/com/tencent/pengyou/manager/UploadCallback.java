/*
 * Passes an upload's outcome to a Handler as a message: what 11 with the result object on success,
 * what 12 with no object on failure.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadListener;
import com.tencent.component.upload.UploadRequest;

final class UploadCallback
    implements UploadListener
{
    private Handler handler;
    private PhotoUploadManager manager;

    UploadCallback(PhotoUploadManager paramPhotoUploadManager, Handler paramHandler)
    {
        this.manager = paramPhotoUploadManager;
        this.handler = paramHandler;
    }

    @Override
    public final void onProgress(long current, long total)
    {
    }

    @Override
    public final void onSuccess(UploadRequest paramUploadRequest, Object paramObject)
    {
        // paramObject must be non-null, because its toString is called before the message is
        // built.
        String body = "OnUploadCallback.onUploadSucceed(" + paramObject.toString() + ")";
        Message msg = new Message();
        msg.what = 11;
        msg.obj = paramObject;

        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(UploadRequest paramUploadRequest, UploadException paramUploadException)
    {
        String body = "OnUploadCallback.onUploadError(" + paramUploadException.getMessage() + ")";
        // The exception is not passed on to the Handler; only its stack trace is printed.
        paramUploadException.printStackTrace();
        Message msg = new Message();
        msg.what = 12;

        this.handler.sendMessage(msg);
    }
}
