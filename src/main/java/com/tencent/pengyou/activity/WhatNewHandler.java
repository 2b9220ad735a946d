/*
 * Handler bound to WhatNewActivity whose handleMessage is empty, so every message sent to it is
 * dropped.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class WhatNewHandler extends Handler {
	private WhatNewActivity activity;

	WhatNewHandler(WhatNewActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
	}
}
