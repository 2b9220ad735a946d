/*
 * Sets up the feed activity's edit layout for forwarding a mood, with MoodQuoteClickListener as
 * the send action. Whether an empty forward may be sent depends on whose feed it is.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.util.CommonUtils;

final class ForwardClickListener implements View.OnClickListener {
	final CircleDetailFeedActivity activity;

	ForwardClickListener(CircleDetailFeedActivity temp)
	{
		this.activity = temp;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.showLayoutEditComment();

		this.activity.sendButton.setText(R.string.forward);
		// Clearing the text fires the TextWatcher while canSendEmptyComment still holds its
		// previous value. The enabled state is set again below, so this order does not decide it.
		this.activity.edit.setText("");
		this.activity.edit.setHint(R.string.forwardmoodsay);
		this.activity.sendButton.setOnClickListener(new MoodQuoteClickListener(this));
		
		this.activity.btnSmiley.setVisibility(View.GONE);
		
		this.activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, this.activity.edit);
		
		// If the feed's hash equals the cached profile's hash in ProfileCache, the button starts
		// disabled and text becomes required. Any other hash allows an empty forward.
		if(this.activity.getHash().equals(ProfileCache.getInstance().getHash()))
		{
			this.activity.sendButton.setEnabled(false);
			this.activity.canSendEmptyComment = false;
		}
		else
		{
			this.activity.sendButton.setEnabled(true);
			this.activity.canSendEmptyComment = true;
		}
	}
}
