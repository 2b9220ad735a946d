/*
 * Handles replies to stranger-message setting requests: codes 1, -100 and -101 pass silently, and
 * any other code shows msg.obj as a short toast when it is non-null.
 */
package com.tencent.pengyou.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SettingMessageHandler extends Handler {
	private MainSettingActivity activity;

	SettingMessageHandler(MainSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		new StringBuilder("set handler:").append(msg.what).append(",")
				.append(msg.obj);
		switch (msg.what) {
		case 1:
		case -100:
		case -101:
			break;
		default:
			if (msg.obj != null)
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
