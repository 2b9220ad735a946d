/*
 * Timer task that forces the soft keyboard open for the blog editor field stored in
 * mFocusEditText, which PublishBlogFocusListener updates whenever a field gains focus.
 */
package com.tencent.pengyou.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class PublishBlogShowKeyboardTask extends TimerTask
{
	private PublishBlogActivity activity;
	
	PublishBlogShowKeyboardTask(PublishBlogActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.imm.showSoftInput(activity.mFocusEditText, InputMethodManager.SHOW_FORCED);
	}
}
