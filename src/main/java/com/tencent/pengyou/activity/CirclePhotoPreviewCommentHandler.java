/*
 * Handles the result of posting a comment in CirclePhotoPreviewActivity and hides the publish
 * dialog first, whatever the result. Code 1 shows a success toast, bumps the comment count of the
 * current photo in the stored response, displays the new count and refreshes the bottom view. Any
 * other code shows an error toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.stPhotoURLandUGCCount;

import com.tencent.pengyou.R;

final class CirclePhotoPreviewCommentHandler extends Handler {
    private CirclePhotoPreviewActivity photoPreviewActivity;

    CirclePhotoPreviewCommentHandler(CirclePhotoPreviewActivity activity) {
        this.photoPreviewActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.photoPreviewActivity.publishDialog.hide();
        switch (message.what) {
            case 1:
                this.photoPreviewActivity.toast(R.string.comment_success);
                CirclePhotoPreviewActivity circlePhotoPreviewActivity = this.photoPreviewActivity;
                // Pre-increment changes the count stored in resp and passes the new value on, e.g.
                // 4 becomes 5. mCurPhotoIndex must still point at the photo that was commented on.
                circlePhotoPreviewActivity.showCommentCount(++((stPhotoURLandUGCCount) circlePhotoPreviewActivity.resp.photo_list.get(this.photoPreviewActivity.mCurPhotoIndex)).comment_quantity);
                this.photoPreviewActivity.refreshBottomView();
                return;
            default:
                // Server text in message.obj takes precedence over the code. Without text, -101
                // shows the timeout string and any other code shows the server-failure string.
                if (message.obj == null || TextUtils.isEmpty(message.obj.toString())) {
                    if ((message.what == -101 ? 1 : 0) != 0) {
                        this.photoPreviewActivity.toast(R.string.comment_time_out);
                        return;
                    } else {
                        this.photoPreviewActivity.toast(R.string.comment_server_fail);
                        return;
                    }
                }
                this.photoPreviewActivity.toast(message.obj.toString());
                return;
        }
    }
}
