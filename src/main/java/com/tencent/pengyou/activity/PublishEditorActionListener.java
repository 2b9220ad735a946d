/*
 * Editor action listener that always returns false, so every input-method action falls through to
 * the text view's default handling.
 */
package com.tencent.pengyou.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class PublishEditorActionListener implements TextView.OnEditorActionListener
{
	private PublishMoodActivity activity;
	
	PublishEditorActionListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		return false;
	}
}
