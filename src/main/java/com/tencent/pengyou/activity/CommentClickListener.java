/*
 * Starts publishing the comment with the publishing string.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentClickListener
	implements View.OnClickListener
{
	private ShareLinkCommentButtonListener owner;

	CommentClickListener(ShareLinkCommentButtonListener paramShareLinkCommentButtonListener)
	{
		owner = paramShareLinkCommentButtonListener;
	}

	@Override
	public final void onClick(View paramView)
	{
		owner.activity.onClickCommentButton(owner.activity.getString(R.string.publishing));
		// The edit box text is copied after onClickCommentButton runs, so copyComment holds
		// whatever the box contains at that point.
		owner.activity.copyComment = owner.activity.edit.getText().toString();
	}
}
