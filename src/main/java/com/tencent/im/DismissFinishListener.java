/*
 * On dialog dismissal, finishes the member process activity only if isOnBack is set; the create
 * paths clear it first.
 */
package com.tencent.im;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener
{
	private MemberProcessActivity activity;
	DismissFinishListener(MemberProcessActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog)
	{
		if(activity.isOnBack)
			activity.finish();
	}
}
