/*
 * Sends a comment through the activity held by ShowCommentEditClickListener, passing the
 * publishing text. It then copies the edit box into copyComment, so the copy holds the text as it
 * is after onClickCommentButton returns.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareVideoCommentSendClickListener implements View.OnClickListener {
	private ShowCommentEditClickListener commentPanel;

	public final void onClick(View v) {
		this.commentPanel.activity.onClickCommentButton(this.commentPanel.activity.getString(R.string.publishing));
		this.commentPanel.activity.copyComment = this.commentPanel.activity.edit.getText().toString();
	}

	ShareVideoCommentSendClickListener(ShowCommentEditClickListener showCommentEditClickListener) {
		this.commentPanel = showCommentEditClickListener;
	}
}
