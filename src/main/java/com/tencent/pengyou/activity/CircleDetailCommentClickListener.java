/*
 * Opens the comment editor on CircleDetailFeedActivity. It shows the edit layout and picks reply
 * or comment wording from bReplyComment. The send button starts disabled and is wired to
 * CommentSendListener, and the edit box takes focus with the keyboard shown.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class CircleDetailCommentClickListener implements View.OnClickListener {
	final CircleDetailFeedActivity activity;

	CircleDetailCommentClickListener(CircleDetailFeedActivity temp)
	{
		this.activity = temp;
	}
	@Override
	public final void onClick(View view)
	{
		
		this.activity.showLayoutEditComment();
		
		// Empty comments are not allowed here, so the button stays disabled until
		// CircleDetailCommentTextWatcher sees text.
		this.activity.canSendEmptyComment = false;
		this.activity.sendButton.setEnabled(false);
		if(this.activity.bReplyComment)
		{
			this.activity.edit.setHint("回复..");
			this.activity.sendButton.setText("回复");
		}
		else
		{
			this.activity.sendButton.setText(R.string.btn_comment);
			this.activity.edit.setHint(R.string.publishcommenthint);	
		}
		this.activity.sendButton.setOnClickListener(new CommentSendListener(this));
		
		this.activity.btnSmiley.setVisibility(View.VISIBLE);
		
		this.activity.edit.requestFocus();
		Handler handler = new Handler(Looper.getMainLooper());
		// Posts EditTouchSimulator to the main looper to run 1000 ms after the click, separately
		// from the delayed keyboard call below.
		handler.postDelayed(new EditTouchSimulator(this), 1000L);
		
		CommonUtils.showKeyboardDelayed(activity, this.activity.edit);
	}
}
