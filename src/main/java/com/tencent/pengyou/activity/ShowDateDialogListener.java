/*
 * Click handler that asks RegisterActivity to show the managed dialog with id DATE_DIALOG_ID.
 */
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
		activity.showDialog(RegisterActivity.DATE_DIALOG_ID);
	}
}
