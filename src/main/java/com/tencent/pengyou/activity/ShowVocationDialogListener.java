/*
 * Click handler that asks RegisterActivity to show the managed dialog with id
 * DIALOG_SINGLE_CHOICE, the vocation picker.
 */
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
		activity.showDialog(RegisterActivity.DIALOG_SINGLE_CHOICE);
	}
}
