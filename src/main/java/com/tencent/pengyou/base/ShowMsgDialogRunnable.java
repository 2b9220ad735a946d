/*
 * Carries an activity, context and message and, when run, passes them to that activity's
 * showMsgDialogOnUi.
 */
package com.tencent.pengyou.base;

import android.content.Context;

final class ShowMsgDialogRunnable implements Runnable {
	private BaseActivity activity;
	private Context context;
	private String message;

	ShowMsgDialogRunnable(BaseActivity act, Context context, String msg) {
		this.activity = act;
		this.context = context;
		this.message = msg;
	}

	public final void run() {
		activity.showMsgDialogOnUi(context, message);
	}
}
