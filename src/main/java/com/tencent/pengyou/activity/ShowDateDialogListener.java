package com.tencent.pengyou.activity;

import android.view.View;

final class ShowDateDialogListener implements View.OnClickListener
{
	private RegisterActivity activity;
	
	ShowDateDialogListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		// Dialog id 0. The vocation dialog uses id 1.
		activity.showDialog(0);
	}
}
