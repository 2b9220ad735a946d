/*
 * Dialog button handler that calls ClearAllPhotos on the activity held by the owning listener,
 * whatever button index it receives.
 */
package com.tencent.tule.activity;

import android.content.DialogInterface;

final class ClearPhotosClickListener implements DialogInterface.OnClickListener {
	private CompoundButtonClickListener owner;

	ClearPhotosClickListener(CompoundButtonClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.ClearAllPhotos();
	}
}
