/*
 * Click listener that runs the same refresh as the feed activity's menu by calling menuRefresh on
 * each click.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	private CircleDetailFeedActivity feedActivity;

	RefreshClickListener(CircleDetailFeedActivity tempFeedActivity)
	{
		this.feedActivity = tempFeedActivity;
	}

	@Override
	public final void onClick(View v)
	{
		feedActivity.menuRefresh();
	}
}
