/*
 * Sets the contact activity's isCancelAddMood flag when the dialog is cancelled and does nothing
 * else.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class AddMoodCancelListener
	implements DialogInterface.OnCancelListener
{
	private ContactMainActivity activity;

	AddMoodCancelListener(ContactMainActivity paramContactMainActivity)
	{
		this.activity = paramContactMainActivity;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		this.activity.isCancelAddMood = true;
	}
}
