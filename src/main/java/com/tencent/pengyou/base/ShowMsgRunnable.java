/*
 * Captures a context and a message so that run, on whatever thread executes it, passes them to
 * showMsgDialogOnUi on the stored tab activity.
 */
package com.tencent.pengyou.base;

import android.content.Context;

final class ShowMsgRunnable implements Runnable {

	private BaseTabActivity activity;
	private Context context;
	private String message;

	ShowMsgRunnable(BaseTabActivity activity, Context context, String message) {
		this.activity = activity;
		this.context = context;
		this.message = message;
	}

	public void run() {activity.showMsgDialogOnUi(this.context, this.message);

	}

}
