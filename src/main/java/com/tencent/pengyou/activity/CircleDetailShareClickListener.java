/*
 * Turns the feed activity's edit layout into a share form. Empty text is allowed, so the send
 * button starts enabled with share wording. The box is cleared, the smiley button hidden, and
 * ShareButtonClickListener handles the send.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class CircleDetailShareClickListener implements View.OnClickListener {
	final CircleDetailFeedActivity activity;

	CircleDetailShareClickListener(CircleDetailFeedActivity temp)
	{
		this.activity = temp;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.showLayoutEditComment();
		
		// Set before the text is cleared, so a CircleDetailCommentTextWatcher on the box leaves
		// the button enabled for the empty text.
		this.activity.canSendEmptyComment = true;
		
		this.activity.sendButton.setText(this.activity.getString(R.string.tab_text_share));
		
		this.activity.sendButton.setEnabled(true);
		this.activity.edit.setText("");
		this.activity.edit.setHint(R.string.forwardmoodsay);
		this.activity.sendButton.setOnClickListener(new ShareButtonClickListener(this));
		
		this.activity.btnSmiley.setVisibility(View.GONE);
		
		this.activity.edit.requestFocus();
		
		CommonUtils.showKeyboardDelayed(activity, this.activity.edit);
	}
}
