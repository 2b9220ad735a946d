/*
 * Switches the shared edit box into comment mode. It sets the comment label and hint, clears the
 * text, shows the smiley button, forbids empty comments and starts with send disabled. A new
 * CommentClickListener becomes the send handler.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShareLinkCommentButtonListener implements View.OnClickListener
{
	ShareLinkCommentButtonListener(ShareLinkDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLayoutEditComment();
		activity.sendButton.setText(R.string.btn_comment);
		activity.canSendEmptyComment = false;
		activity.edit.setText("");
		activity.edit.setHint(R.string.publishcommenthint);
		activity.sendButton.setEnabled(false);
		activity.sendButton.setOnClickListener(new CommentClickListener(this));
		activity.btnSmiley.setVisibility(View.VISIBLE);
		// Focus is requested before the delayed keyboard call, so the keyboard opens for this edit
		// box.
		activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
	
	final ShareLinkDetailActivity activity;

	
}
