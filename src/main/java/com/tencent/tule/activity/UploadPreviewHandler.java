/*
 * Maps message codes for the upload preview activity onto its actions. 999996 deletes the photo,
 * 999998 saves the file, 999999 submits, and 999997 shows a save-failure toast before submitting.
 */
package com.tencent.tule.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.tule.common.ImageUtils;

final class UploadPreviewHandler extends Handler {
    private UploadPreviewPhotoActivity activity;
    
    UploadPreviewHandler(UploadPreviewPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages arriving after the activity has finished are dropped, and so are codes the
        // switch does not list.
        if (activity.mIsFinished) {
            return;
        }

        switch (msg.what) {
            case 999996:
                activity.onDelPhoto();
                break;
            case 999997:
                ImageUtils.showToast(activity, "文件保存失败");
                activity.onSubmitPhoto();
                break;
            case 999999:
                activity.onSubmitPhoto();
                break;
            case 999998:
                activity.onSaveFile();
                break;
        }
    }

};
