/*
 * Dialog cancel listener for the mood publishing screen; cancelling only sets the activity's
 * isCancelAddMood flag and changes no other state.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class CirclePublishCancelListener implements
DialogInterface.OnCancelListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishCancelListener( CirclePublishMoodActivity a )
    {
    	activity = a;
    }
     
	public final void onCancel(DialogInterface dialog)
    {
		activity.isCancelAddMood = true;
    }
}
