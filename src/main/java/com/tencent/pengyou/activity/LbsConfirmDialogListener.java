/*
 * Dialog button handler that stores a flag marking location as confirmed, then starts locating.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class LbsConfirmDialogListener implements DialogInterface.OnClickListener
{
	private PublishMoodActivity	activity;
	
	LbsConfirmDialogListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The key ends with the uin, so the flag is kept per account.
		activity.mSetting.putBoolean2("lbsconfirmed" + activity.uin, true);
		activity.startLocation();
	}
	
}
