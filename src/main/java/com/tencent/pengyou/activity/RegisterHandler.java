/*
 * Handles the register reply: when the activity is alive, it dismisses the request dialog, then
 * loads the profile on success or shows an error toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class RegisterHandler extends Handler {
	private RegisterActivity	registerActivity;

	RegisterHandler(RegisterActivity paramRegisterActivity) {
		this.registerActivity = paramRegisterActivity;
	}

	public final void handleMessage(Message paramMessage) {
		if (this.registerActivity.isDestroy) {
			return;
		}
		this.registerActivity.friendRequestDialog.dismiss();
		switch (paramMessage.what) {
		// Other codes show the message text only when there is one.
		default:
			if (paramMessage.obj != null) {
				this.registerActivity.appEntity.showToast(paramMessage.obj.toString());
			}
			return;
		case -101:
			this.registerActivity.appEntity.showToast(this.registerActivity.getString(R.string.timeout));
			return;
		case 1:
			this.registerActivity.getProfileInfo();
			return;
		// -100 falls out of the switch into the failure toast below, which appends the message
		// text.
		case -100:
		}
		this.registerActivity.appEntity.showToast(this.registerActivity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
	}
}
