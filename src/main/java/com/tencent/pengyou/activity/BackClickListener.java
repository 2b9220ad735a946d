/*
 * Click listener that passes every click on its view to the feed activity's doBack and keeps no
 * state of its own.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private CircleDetailFeedActivity feedActivity;

	BackClickListener(CircleDetailFeedActivity tempFeedActivity)
	{
		this.feedActivity = tempFeedActivity;
	}

	@Override
	public final void onClick(View v)
	{
		feedActivity.doBack();
	}
}
