/*
 * Dialog cancel listener that only sets the mood publisher's isCancelAddMood flag to true; nothing
 * here sets it back to false.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishMoodDialogCancelListener implements DialogInterface.OnCancelListener
{
	private PublishMoodActivity activity;
	
	PublishMoodDialogCancelListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface arg0)
	{
		activity.isCancelAddMood = true;
	}
}
