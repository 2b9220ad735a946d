/*
 * Handles the negative button of the network confirm dialog: it dismisses the dialog, stops
 * PublishManager, and finishes the hosting activity, in that order.
 */
package com.tencent.component.publisher.ui;

import android.content.DialogInterface;

import com.tencent.component.publisher.PublishManager;

/**
 * 暂停按钮点击事件监听
 */
final class PauseDialogClickListener implements DialogInterface.OnClickListener{
	private AlertDialogActivity activity;
	
	PauseDialogClickListener(AlertDialogActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		PublishManager.getInstance().stop();
		activity.finish();
	}
}
