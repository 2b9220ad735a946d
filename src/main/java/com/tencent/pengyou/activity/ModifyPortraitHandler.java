/*
 * Handles portrait work on the looper it is given and reports each result to activity.mHandler.
 * ACTION_UPLOAD_PIC hashes the file at desUserHeaderImg with MD5 and uploads it with that hash. It
 * posts 601 on return code 0 after clearing the image cache, and 602 otherwise.
 * ACTION_UPDATE_IMAGEVIEW saves the Bitmap in obj as the user icon, then posts 0. Messages that
 * arrive after isDestroy is set are dropped.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pengyou.logic.PhotoUploadResult;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

final class ModifyPortraitHandler extends Handler {
    public ModifyPortraitHandler(ModifyPortraitActivity modifyPortraitActivity, Looper looper) {
        // Work runs on the thread that owns the given looper, which need not be the UI thread.
        super(looper);
        this.activity = modifyPortraitActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case ModifyPortraitActivity.ACTION_UPLOAD_PIC:
                {
                    String fileMD5 = null;

                    // If hashing fails, 602 is sent and the upload does not run.
                    try {
                        File file = new File(activity.desUserHeaderImg);
                        String md5 = MD5.getFileMD5(file);
                        fileMD5 = md5;
                    } catch (Exception e) {
                        activity.mHandler.sendEmptyMessage(602);
                        return;
                    }

                    PhotoUploadManager manager = PhotoUploadManager.getInstance();
                    // The upload result is used right away, so this handler's thread waits until
                    // uploadPortrait returns.
                    PhotoUploadResult result = manager.uploadPortrait(activity.desUserHeaderImg, fileMD5);

                    // A null result and a nonzero return code both lead to 602. Only the nonzero
                    // case carries errorString in obj.
                    if (result == null) {
                        activity.mHandler.sendEmptyMessage(602);
                    } else if (result.returnCode == 0) {
                        // The cache is cleared before 601 is posted, so the clear has finished by
                        // the time 601 is handled.
                        CachedImageDrawable.clearCache();
                        activity.mHandler.sendEmptyMessage(601);
                    } else {
                        Message errorMessage = new Message();
                        errorMessage.what = 602;
                        errorMessage.obj = result.errorString;
                        activity.mHandler.sendMessage(errorMessage);
                    }
                }
                break;
            case ModifyPortraitActivity.ACTION_UPDATE_IMAGEVIEW:
                // obj must be a Bitmap. The 0 message is posted only after saveUserIcon returns.
                Bitmap bitmap = (Bitmap) msg.obj;
                activity.saveUserIcon(bitmap);
                activity.mHandler.sendEmptyMessage(0);
                break;
        }
    }

    private ModifyPortraitActivity activity;
}
