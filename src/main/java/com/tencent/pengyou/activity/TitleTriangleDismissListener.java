/*
 * When the dialog is dismissed, sets the title triangle's drawable to level 1, so the indicator
 * shows its level-1 image again.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class TitleTriangleDismissListener implements DialogInterface.OnDismissListener {

	private PersonLBSSearchActivity activity;
	
	TitleTriangleDismissListener(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.mTitleTriangle.getDrawable().setLevel(1);
	}
}
