/*
 * Click handler that passes a comment button press to the activity held by the
 * CommentEnableListener host, handing it the localized publishing string.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentButtonClickListener implements View.OnClickListener
{
	private CommentEnableListener host;
	
	CommentButtonClickListener(CommentEnableListener activity)
	{
		this.host = activity;
	}

	@Override
	public final void onClick(View button)
	{
		host.activity.onClickCommentButton(host.activity.getString(R.string.publishing));
	}
}
