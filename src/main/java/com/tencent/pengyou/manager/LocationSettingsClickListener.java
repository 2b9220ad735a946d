/*
 * Dialog button handler that opens the system location-source settings screen through the
 * locator's context, then closes the dialog that was clicked.
 */
package com.tencent.pengyou.manager;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	
	private LbsLocator locator;
	
	LocationSettingsClickListener(LbsLocator locator) {
		this.locator = locator;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		locator.context.startActivity(i);
		dialog.dismiss();
	}

}
