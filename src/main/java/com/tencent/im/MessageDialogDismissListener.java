/*
 * Same rule as the other dismiss listener: dismissing the message dialog finishes the member
 * process activity only while isOnBack is set.
 */
package com.tencent.im;

import android.content.DialogInterface;

final class MessageDialogDismissListener implements DialogInterface.OnDismissListener
{
	private MemberProcessActivity activity;
	MessageDialogDismissListener(MemberProcessActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog)
	{
		if(activity.isOnBack)
			activity.finish();
	}
}
