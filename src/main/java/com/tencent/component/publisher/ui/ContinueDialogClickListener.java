/*
 * Handles the positive button of the network confirm dialog. It resumes PublishManager's sending,
 * then finishes the hosting AlertDialogActivity, whose onDestroy clears
 * PublishManager.alertDialog.
 */
package com.tencent.component.publisher.ui;

import android.content.DialogInterface;

import com.tencent.component.publisher.PublishManager;

/**
 * 继续按钮点击事件监听
 */
final class ContinueDialogClickListener implements DialogInterface.OnClickListener{
	private AlertDialogActivity activity;
	
	ContinueDialogClickListener(AlertDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		PublishManager.getInstance().resume();
		activity.finish();
	}
}
