/*
 * Click handler for the blog editor. When both the trimmed title and the trimmed body are empty,
 * it finishes the screen at once; otherwise it hands control to the activity's onBack.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.util.StringUtil;

final class PublishBlogBackListener implements View.OnClickListener
{
	private PublishBlogActivity activity;
	
	PublishBlogBackListener(PublishBlogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		String title = StringUtil.trimSpace(activity.editTextTitle.getText().toString());
		String content = activity.editTextBody.getText().toString().trim();
		
		if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content))
		{
			activity.finish();
		}
		else
		{
			activity.onBack();
		}
	}
}
