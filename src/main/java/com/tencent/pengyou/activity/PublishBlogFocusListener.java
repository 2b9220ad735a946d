/*
 * Focus listener shared by the blog title and body fields that records the field gaining focus in
 * mFocusEditText, the field PublishBlogShowKeyboardTask opens the keyboard for.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishBlogFocusListener implements View.OnFocusChangeListener
{
	private PublishBlogActivity activity;
	
	PublishBlogFocusListener(PublishBlogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		switch (v.getId())
		{
			case R.id.EditTextTitle:
				// Losing focus leaves mFocusEditText unchanged, so it keeps the last focused
				// field.
				if (hasFocus)
				{
					activity.mFocusEditText = activity.editTextTitle;
				}
				break;
			case R.id.EditTextBody:
				if (hasFocus)
				{
					activity.mFocusEditText = activity.editTextBody;
				}
				break;
		}
	}
}
