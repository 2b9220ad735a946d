/*
 * Dialog click listener with an empty body; the button it is attached to does no work beyond the
 * dialog's own handling.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class MyFeedNoOpListener implements DialogInterface.OnClickListener
{
	private MyFeedActivity activity;
	
	MyFeedNoOpListener(MyFeedActivity myFeedActivity)
	{
		activity = myFeedActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
}
