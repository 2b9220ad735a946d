/*
 * Handles the result of a like request in CirclePhotoPreviewActivity. It clears praising before
 * anything else, so this happens whatever the result is. On success it flips the current photo's
 * like_type between 1 and 2, adjusts like_quantity, swaps the praise icon and refreshes the bottom
 * view. Any other code shows a failure toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.stPhotoURLandUGCCount;

import com.tencent.pengyou.R;

final class PraiseResultHandler extends Handler {
    private CirclePhotoPreviewActivity photoPreviewActivity;

    PraiseResultHandler(CirclePhotoPreviewActivity activity) {
        this.photoPreviewActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.photoPreviewActivity.praising = false;
        switch (message.what) {
            case 1:
                // like_type 1 becomes 2: the count rises by one (7 becomes 8) and the done icon is
                // shown. like_type 2 becomes 1: the count falls by one and the normal icon
                // returns. Any other like_type changes nothing, but the bottom view is still
                // refreshed.
                if (((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.getPhotoList().get(this.photoPreviewActivity.mCurPhotoIndex)).like_type == 1) {
                    ((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.getPhotoList().get(this.photoPreviewActivity.mCurPhotoIndex)).like_type = 2;
                    // The type is read through getPhotoList() while the count is read from
                    // photo_list; both are indexed by mCurPhotoIndex.
                    this.photoPreviewActivity.showPraiseCount(++((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.photo_list.get(this.photoPreviewActivity.mCurPhotoIndex)).like_quantity);
                    this.photoPreviewActivity.frmPraise.setImageResource(R.drawable.icon_nav_praise_done);
                } else if (((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.getPhotoList().get(this.photoPreviewActivity.mCurPhotoIndex)).like_type == 2) {
                    ((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.getPhotoList().get(this.photoPreviewActivity.mCurPhotoIndex)).like_type = 1;
                    this.photoPreviewActivity.showPraiseCount(--((stPhotoURLandUGCCount) this.photoPreviewActivity.resp.photo_list.get(this.photoPreviewActivity.mCurPhotoIndex)).like_quantity);
                    this.photoPreviewActivity.frmPraise.setImageResource(R.drawable.photopreview_icon_nav_praise);
                }
                this.photoPreviewActivity.refreshBottomView();
                return;
            default:
                this.photoPreviewActivity.toast("赞失败");
                return;
        }
    }
}
