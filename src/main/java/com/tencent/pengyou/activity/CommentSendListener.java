/*
 * Publishes a comment through the activity reached via the host listener, passing the publishing
 * text. It then empties the edit box and resets the send button label.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentSendListener implements View.OnClickListener {
    CommentSendListener(CircleDetailCommentClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.onClickBtnComment(host.activity.getString(R.string.publishing));

        // The box is cleared only after onClickBtnComment returns, so any read of edit during that
        // call still sees the typed text.
        host.activity.edit.setText("");
        host.activity.sendButton.setText("评论");
    }

    private CircleDetailCommentClickListener host;
}
