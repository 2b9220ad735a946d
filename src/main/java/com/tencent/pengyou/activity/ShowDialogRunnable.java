/*
 * Shows the given dialog when run, but skips a null dialog or one already showing, so running it
 * twice never calls show() twice.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;

final class ShowDialogRunnable
	implements Runnable
{
	private HomeActivity activity;
	private Dialog dialog;

	ShowDialogRunnable(HomeActivity paramHomeActivity, Dialog paramDialog)
	{
		this.activity = paramHomeActivity;
		this.dialog = paramDialog;
	}

	@Override
	public final void run()
	{
		if (this.dialog != null)
		{
			if (this.dialog.isShowing())
				return;
			this.dialog.show();
		}
	}
}
