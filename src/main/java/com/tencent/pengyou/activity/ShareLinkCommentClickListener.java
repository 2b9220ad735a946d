/*
 * Switches the same edit box into share mode. It sets the share label and a forward hint, clears
 * the text and hides the smiley button. ShareLinkShareSendClickListener becomes the send handler.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShareLinkCommentClickListener implements View.OnClickListener
{
	ShareLinkCommentClickListener(ShareLinkDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLayoutEditComment();
		// Sharing may go out with no text, so send is enabled right away, unlike comment mode.
		activity.canSendEmptyComment = true;
		activity.sendButton.setText(activity.getString(R.string.tab_text_share));
		activity.sendButton.setEnabled(true);
		activity.edit.setText("");
		activity.edit.setHint(R.string.forwardmoodsay);
		activity.sendButton.setOnClickListener(new ShareLinkShareSendClickListener(this));
		activity.btnSmiley.setVisibility(View.GONE);
		// Focus is requested before the delayed keyboard call, so the keyboard opens for this edit
		// box.
		activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
	
	final ShareLinkDetailActivity activity;

	
}
