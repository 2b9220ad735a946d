/*
 * Text watcher for the blog editor that calls the activity's checkText after every edit; the
 * before and during callbacks are empty, so the check only sees the finished text.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PublishBlogTextWatcher implements TextWatcher
{
	private PublishBlogActivity activity;
	
	PublishBlogTextWatcher(PublishBlogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		activity.checkText();
	}
}
