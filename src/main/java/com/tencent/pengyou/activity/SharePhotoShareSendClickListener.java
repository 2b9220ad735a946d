/*
 * Send handler used in share mode: it calls the activity's onClickShareButton, reached through the
 * comment listener, with the sharing text.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class SharePhotoShareSendClickListener implements View.OnClickListener {

    private SharePhotoCommentClickListener listener;

    SharePhotoShareSendClickListener(SharePhotoCommentClickListener sharePhotoCommentClickListener) {
        this.listener = sharePhotoCommentClickListener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.activity.onClickShareButton(this.listener.activity.getString(R.string.sharing));
    }
}
