/*
 * Click listener that forwards every click to the feed activity's toPersonPageActivity, so the
 * activity decides which page opens.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class FeedPersonPageClickListener implements View.OnClickListener {

	private CircleDetailFeedActivity feedActivity;

	FeedPersonPageClickListener(CircleDetailFeedActivity tempFeedActivity)
	{
		this.feedActivity = tempFeedActivity;
	}
	@Override
	public final void onClick(View v)
	{
		feedActivity.toPersonPageActivity();
	}
}
