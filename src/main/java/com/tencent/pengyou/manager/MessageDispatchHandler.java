/*
 * Dispatch handler passed to the IM session by AppSessionManager. Code 102 shows the verification
 * code carried in obj, 103 runs the not-logged-in handling, and every other code is dropped.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.VerifyCodeInfo;

final class MessageDispatchHandler extends Handler {

	@Override
	public final void handleMessage(Message paramMessage) {
		String str = "----handleMessage" + paramMessage.what;
		switch (paramMessage.what) {
		default:
			return;
		case 102:
			VerifyCodeInfo localVerifyCode = (VerifyCodeInfo) paramMessage.obj;
			AppSessionManager.getInstance().showVerifyCode(localVerifyCode);
			return;
		case 103:
			AppSessionManager.getInstance().onLoginNoLogin();
			return;
		}
	}
}
