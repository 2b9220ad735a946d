/*
 * Disables the DetailActivity send button while the comment box is empty and enables it otherwise,
 * unless the activity allows empty comments.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DetailCommentTextWatcher implements TextWatcher
{
	private DetailActivity activity;
	
	DetailCommentTextWatcher(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		// When empty comments are allowed, the button state is left untouched here.
		if (!activity.canSendEmptyComment)
		{
			if (0 == s.length())
			{
				activity.sendButton.setEnabled(false);
			}
			else
			{
				activity.sendButton.setEnabled(true);
			}
		}
	}
}
