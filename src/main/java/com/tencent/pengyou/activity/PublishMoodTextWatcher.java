/*
 * Text watcher for the mood editor that calls the activity's checkText from onTextChanged, so the
 * check runs during each edit; the before and after callbacks are empty.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PublishMoodTextWatcher implements TextWatcher
{
	private PublishMoodActivity activity;
	
	PublishMoodTextWatcher(PublishMoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String str = activity.edit.getText().toString();
		str = str.trim();
		activity.checkText();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	
	}
}
