/*
 * Click handler that closes the PublishMoodActivity dialog registered under DLG_FRESH_GUIDE.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PublishDialogCancelListener implements View.OnClickListener
{
	private PublishMoodActivity activity;
	
	PublishDialogCancelListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.dismissDialog(PublishMoodActivity.DLG_FRESH_GUIDE);
	}
}
