/*
 * Click handler that calls the holder activity's onClickCommentButton, passing the publishing
 * string resource.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentPublishListener
	implements View.OnClickListener
{
	private CommentActivityHolder owner;

	CommentPublishListener(CommentActivityHolder paramCommentActivityHolder)
	{
		owner = paramCommentActivityHolder;
	}

	@Override
	public final void onClick(View paramView)
	{
		owner.activity.onClickCommentButton(owner.activity.getString(R.string.publishing));
	}
}
