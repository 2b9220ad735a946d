/*
 * Click handler for the app center activity: when that activity runs inside a HomeActivity parent,
 * it switches the parent to its left view; otherwise the click does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class AppCenterBackClickListener implements View.OnClickListener
{
	private AppCenterActivity activity;
	
	AppCenterBackClickListener(AppCenterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(activity.getParent() != null && activity.getParent() instanceof HomeActivity)
		{
			((HomeActivity)activity.getParent()).toLeftView();
		}
	}
}
