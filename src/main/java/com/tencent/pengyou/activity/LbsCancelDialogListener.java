/*
 * Dialog button handler that sets the publish screen's location button back to its normal icon,
 * whichever button index is passed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.R;

final class LbsCancelDialogListener implements DialogInterface.OnClickListener
{
	private PublishMoodActivity	activity;
	
	LbsCancelDialogListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.btnLbs.setImageDrawable(activity.getResources().getDrawable(R.drawable.mood_lbs_normal));
	}
	
}
