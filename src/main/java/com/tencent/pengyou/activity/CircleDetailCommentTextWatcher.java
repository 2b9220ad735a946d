/*
 * Keeps the feed activity's send button in step with the edit box. After each change, if empty
 * comments are not allowed, the button is enabled only when the text is non-empty.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CircleDetailCommentTextWatcher implements TextWatcher {
	private CircleDetailFeedActivity activity;

	CircleDetailCommentTextWatcher(CircleDetailFeedActivity tempActivity)
	{
		this.activity = tempActivity;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// When canSendEmptyComment is true, as the share listener sets it, the button keeps
		// whatever state the click listener gave it.
		if (!activity.canSendEmptyComment)
		{
			if (s.length() == 0)
				activity.sendButton.setEnabled(false);
			else
				activity.sendButton.setEnabled(true);
		}
	}
}
