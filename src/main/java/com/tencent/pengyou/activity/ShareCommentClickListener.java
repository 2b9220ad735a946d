/*
 * Shares a blog forward on click with the sharing text, and only after that copies the edit box
 * text into copyComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareCommentClickListener implements View.OnClickListener {
	private BlogForwardClickListener	sharer;

	ShareCommentClickListener(BlogForwardClickListener sharer) {
		this.sharer = sharer;
	}

	public final void onClick(View v) {
		this.sharer.activity.onClickShareButton(this.sharer.activity.getString(R.string.sharing));
		this.sharer.activity.copyComment = this.sharer.activity.edit.getText().toString();
	}
}
