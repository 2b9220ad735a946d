/*
 * Switches ShareAlbumDetailActivity's comment editor into share mode. The edit box is cleared and
 * given a share hint, empty text is allowed, and the send button is relabelled, enabled and given
 * a share listener. Smileys are hidden and the keyboard is shown.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShareAlbumCommentClickListener implements View.OnClickListener {
    final ShareAlbumDetailActivity activity;

    ShareAlbumCommentClickListener(ShareAlbumDetailActivity paramShareAlbumDetailActivity) {
        this.activity = paramShareAlbumDetailActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.showLayoutEditComment();
        this.activity.canSendEmptyComment = true;
        this.activity.sendButton.setText(this.activity.getString(R.string.tab_text_share));
        this.activity.sendButton.setEnabled(true);
        this.activity.edit.setText("");
        this.activity.edit.setHint(R.string.forwardmoodsay);
        // Each click installs a fresh send listener built on this one, replacing whatever listener
        // the button had.
        this.activity.sendButton.setOnClickListener(new ShareAlbumShareSendClickListener(this));
        this.activity.btnSmiley.setVisibility(View.GONE);
        this.activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(this.activity, this.activity.edit);
    }
}
