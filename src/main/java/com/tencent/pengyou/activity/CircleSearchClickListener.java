/*
 * Click handler that reruns the member search through CircleMembersContactActivity.doSearch.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CircleSearchClickListener implements View.OnClickListener
{
	private CircleMembersContactActivity	activity;
	
	CircleSearchClickListener(CircleMembersContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.doSearch();
	}
}
