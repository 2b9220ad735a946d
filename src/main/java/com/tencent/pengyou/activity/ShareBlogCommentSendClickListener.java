package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

/**
 * Sends the blog comment with the "publishing" label through the owning BlogCommentClickListener's
 * activity, then saves the edit box text in copyComment.
 */
final class ShareBlogCommentSendClickListener implements View.OnClickListener {
	private BlogCommentClickListener host;

	ShareBlogCommentSendClickListener(BlogCommentClickListener host) {	
		this.host = host;
	}

	public final void onClick(View view)
	{   
			this.host.activity.onClickCommentButton( host.activity.getString(R.string.publishing));
			// The text is read after onClickCommentButton returns, so if that call clears the box,
			// copyComment is left with whatever remains.
			host.activity.copyComment = host.activity.edit.getText().toString();
	}
}
