/*
 * Click handler that jumps the CircleFeedActivity list to position 1, doing nothing while the list
 * view is still null.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CircleFeedTopClickListener implements View.OnClickListener
{
	private CircleFeedActivity	activity;
	
	CircleFeedTopClickListener(CircleFeedActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.mListView != null) activity.mListView.setSelection(1);
	}
}
