/*
 * No-op dialog button listener; the button still closes an AlertDialog, because the platform
 * dismisses it after any button click.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageCancelListener implements DialogInterface.OnClickListener {

	private PersonPageNewActivity activity;

	PersonPageCancelListener(PersonPageNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}

}
