/*
 * Click handler that toggles the mini-circle list on the publish screen.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MiniCircleToggleListener implements View.OnClickListener
{
	private PublishMoodActivity	activity;
	
	MiniCircleToggleListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.toggleMiniCircleList();
	}
}
