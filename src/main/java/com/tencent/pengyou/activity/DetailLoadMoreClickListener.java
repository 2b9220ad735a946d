/*
 * On a footer click, shows the spinner and loading text, then asks the activity for the next page;
 * clicks during a load are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class DetailLoadMoreClickListener implements View.OnClickListener
{
	private DetailActivity	activity;
	
	DetailLoadMoreClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!activity.isLoadingMore())
		{
			activity.mProgressBarMore.setVisibility(View.VISIBLE);
			activity.mTextViewMore.setText(R.string.loading);
			activity.doLoadMore();
			return;
		}
	}
}
