/*
 * Switches the photo detail screen's input bar into comment mode and hands the send button to a
 * CommentButtonClickListener built around this listener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class CommentEnableListener implements View.OnClickListener {

    CommentEnableListener(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLayoutEditComment();
        this.activity.sendButton.setText(R.string.btn_comment);
        // A new comment starts with empty text and a disabled send button, and empty comments are
        // not allowed in this mode.
        this.activity.canSendEmptyComment = false;
        this.activity.edit.setText("");
        this.activity.edit.setHint(R.string.publishcommenthint);
        this.activity.sendButton.setEnabled(false);
        this.activity.sendButton.setOnClickListener(new CommentButtonClickListener(this));
        this.activity.btnSmiley.setVisibility(View.VISIBLE);
        this.activity.edit.requestFocus();
        // Focus is requested first so that the delayed keyboard opens on the edit box.
        CommonUtils.showKeyboardDelayed(this.activity, this.activity.edit);
    }

    final SharePhotoDetailActivity activity;
}
