/*
 * When the fresh-guide dialog is dismissed, this stores false under the guide's preference key in
 * ConfigPrefs. Any dismissal records it, not only a button tap.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.ConfigPrefs;

final class FreshGuideDismissListener implements DialogInterface.OnDismissListener {
	
	private CircleListActivity activity;
	
	FreshGuideDismissListener(CircleListActivity activity) {
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		ConfigPrefs.getInstance().putBoolean2("fresh_guide_circle_share_3.0", false);
	}

}
