/*
 * Publishes a blog-detail comment on click through the commenter's activity, passing the
 * publishing text, and only afterwards copies the edit box text into copyComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class BlogDetailCommentSendClickListener implements View.OnClickListener {
	private BlogCommentButtonListener	commenter;

	BlogDetailCommentSendClickListener(BlogCommentButtonListener commenter) {
		this.commenter = commenter;
	}

	public final void onClick(View v) {
		this.commenter.activity.onClickCommentButton(this.commenter.activity.getString(R.string.publishing));
		this.commenter.activity.copyComment = this.commenter.activity.edit.getText().toString();
	}
}
