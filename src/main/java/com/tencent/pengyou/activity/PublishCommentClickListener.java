/*
 * Starts publishing the comment with the publishing label. Only after onClickCommentButton returns
 * does it copy the edit text into copyComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishCommentClickListener implements View.OnClickListener {
	
	private TwitterCommentClickListener owner;
	
	PublishCommentClickListener(TwitterCommentClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.onClickCommentButton(owner.activity.getString(R.string.publishing));
        owner.activity.copyComment = owner.activity.edit.getText().toString();
	}
}
