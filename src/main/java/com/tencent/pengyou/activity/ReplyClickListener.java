/*
 * Prepares MessageDetailActivity's edit layout for a reply. It clears the text, sets the reply
 * hint and publish label, shows the smiley button, and makes MessageReplySendClickListener the
 * send action.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ReplyClickListener implements View.OnClickListener
{
	final MessageDetailActivity activity;

	ReplyClickListener(MessageDetailActivity temp)
	{
		this.activity = temp;
	}

	@Override
	public final void onClick(View view)
	{
		activity.showLayoutEditComment();

		activity.sendButton.setText(R.string.publish);
		// Empty replies are not allowed. The flag is set before the text is cleared, and the
		// button starts disabled until text is typed.
		activity.canSendEmptyComment = false;
		activity.edit.setText("");
		activity.edit.setHint(R.string.reply_message);
		activity.sendButton.setEnabled(false);
		activity.sendButton.setOnClickListener(new MessageReplySendClickListener(this));
		activity.btnSmiley.setVisibility(View.VISIBLE);
		activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
}
