/*
 * Click handler that opens a person page for the shared blog, passing uiShowInfo.source in the
 * name position and uiShowInfo.author in the hash position, with no picture.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class ShareBlogDetailClickListener implements View.OnClickListener
{
	private ShareBlogDetailActivity activity;
	
	ShareBlogDetailClickListener(ShareBlogDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = IntentHelper.buildPersonPageIntent(
				activity, activity.uiShowInfo.source,
				activity.uiShowInfo.author, null, 1);
		activity.startActivity(intent);
	}
}
