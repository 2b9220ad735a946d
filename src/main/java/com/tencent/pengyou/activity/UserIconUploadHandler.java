/*
 * Applies the avatar upload result on the guide profile screen, on the main thread. Code 601
 * reloads the bitmap from mUserIconFilePath into the icon view and sets mIsUploadUserIcon. Code
 * 602 toasts the server text, or a default upload-failed text when obj is null.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.view.CachedImageDrawable;

final class UserIconUploadHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    UserIconUploadHandler(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        activity.closeMsgDialog();
        switch (msg.what) {
            case 601:
                activity.toast("上传头像成功");
                // The icon view changes only if the file loads; the upload is marked done either
                // way.
                activity.mUserIconBitmap = CachedImageDrawable
                        .loadBitmap(activity.mUserIconFilePath);
                if (activity.mUserIconBitmap != null) {
                    activity.mUserIcon.setImageBitmap(activity.mUserIconBitmap);
                }
                activity.mIsUploadUserIcon = true;
                break;
            case 602:
                // 上传头像失败.
                Object o = msg.obj;
                String retMsg = "上传头像失败";
                if (o != null) {
                    retMsg = (String) o;
                }
                activity.toast(retMsg);
                break;
        }
    }
}
