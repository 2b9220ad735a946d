/*
 * Finishes contact import on the UI thread and is ignored after the activity is destroyed. Message
 * 16 closes the publish dialog, toasts the import-complete text and moves to the next step.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class ContactImportHandler extends Handler{
	private ContactImportContectActivity activity;
	ContactImportHandler(ContactImportContectActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.isDestroy) return;
		switch (msg.what) {
		case 16:
			activity.closePublishDialog();
			activity.toast(((String)activity.getText(R.string.contect_impcontactover)));
			//导入完成
			activity.goNext();
			break;
		}
	}
}
