package com.tencent.pengyou.activity;

import android.view.View;

final class ShowVocationDialogListener implements View.OnClickListener
{
	private RegisterActivity activity;
	
	ShowVocationDialogListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		// Dialog id 1. The date dialog uses id 0.
		activity.showDialog(1);
	}
}
