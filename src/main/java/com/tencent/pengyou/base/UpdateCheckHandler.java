/*
 * Handles the result of an update check, but only while the activity is not destroyed. It
 * dismisses the check dialog, then shows either the update dialog or a toast for no update, a
 * timeout or a failure.
 */
package com.tencent.pengyou.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.UpdateInfo;

final class UpdateCheckHandler extends Handler{
	private BaseActivity activity;
	UpdateCheckHandler(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message message) {
		if (!this.activity.isDestroy) {
			this.activity.checkupdateDialog.dismiss();
			switch (message.what) {
			case 1:
				UpdateInfo info = (UpdateInfo) message.obj;
				if (info == null) {
					this.activity.appEntity.showToast("您当前的是最新版本.");
					return;
				}
				this.activity.showUpdateDialog(info, false);
				return;
			case -101:
				this.activity.appEntity.showToast("操作超时，请重试.");
				return;
			}
			// Any other what value counts as a failure; a String obj is appended to the failure
			// toast as its reason.
			if (message.obj != null && (message.obj instanceof String)) {
				this.activity.appEntity.showToast("请求失败：" + message.obj);
				return;
			}
			this.activity.appEntity.showToast("请求失败!");
			return;
		}

	}

}
