/*
 * Click listener that dismisses ChirpListActivity's managed dialog with id 1 through
 * Activity.dismissDialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener{
	private ChirpListActivity activity;
	DismissDialogClickListener(ChirpListActivity temp)
	{
		this.activity = temp;
	}
	@Override
	public final void onClick(View v) {
		this.activity.dismissDialog(1);
	}

}
