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
		// Id 3 must match the id used to show this dialog.
		activity.dismissDialog(3);
	}
}
