/*
 * Forwards a click on the comment button to the panel's activity, passing the string for
 * R.string.publishing as the argument to onClickCommentButton.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentButtonListener
    implements android.view.View.OnClickListener
{

	private PhotoCommentButtonListener panel;
	
	CommentButtonListener(PhotoCommentButtonListener pnl)
	{
		panel = pnl;
	}
	
    @Override
    public final void onClick(View view)
    {
    	panel.activity.onClickCommentButton(panel.activity.getString(R.string.publishing));
    }
}
