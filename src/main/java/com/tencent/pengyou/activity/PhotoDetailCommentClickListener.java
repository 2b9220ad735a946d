/*
 * Turns the photo detail comment box into a share box. The text is cleared and empty sends are
 * allowed, the button is relabelled and enabled, sending goes to a share listener, and the smiley
 * button is hidden.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class PhotoDetailCommentClickListener implements View.OnClickListener {

    final PhotoDetailActivity activity;

    PhotoDetailCommentClickListener(PhotoDetailActivity photoDetailActivity) {
        this.activity = photoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLayoutEditComment();
        this.activity.canSendEmptyComment = true;
        this.activity.sendButton.setText(this.activity.getString(R.string.tab_text_share));
        this.activity.sendButton.setEnabled(true);
        this.activity.edit.setText("");
        this.activity.edit.setHint(R.string.forwardmoodsay);
        this.activity.sendButton.setOnClickListener(new PhotoDetailShareSendClickListener(this));
        this.activity.btnSmiley.setVisibility(8);
        // Focus is requested before the delayed keyboard call so the keyboard opens for the edit
        // box.
        this.activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(this.activity, this.activity.edit);
    }
}
