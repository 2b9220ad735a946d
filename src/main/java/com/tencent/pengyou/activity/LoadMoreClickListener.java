/*
 * Starts loading more items on the feed activity when its footer is clicked, showing the progress
 * bar and loading text first.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class LoadMoreClickListener implements View.OnClickListener {

	private CircleDetailFeedActivity feedActivity;

	LoadMoreClickListener(CircleDetailFeedActivity tempFeedActivity)
	{
		this.feedActivity = tempFeedActivity;
	}
	@Override
	public void onClick(View v)
	{
		// Clicks while a load is already running are ignored, so repeated taps cannot start
		// parallel loads.
		if (!feedActivity.isLoadingMore())
		{
			feedActivity.mProgressBarMore.setVisibility(View.VISIBLE);
			feedActivity.mTextViewMore.setText(R.string.loading);		
			feedActivity.doLoadMore();
		}
	}

}
