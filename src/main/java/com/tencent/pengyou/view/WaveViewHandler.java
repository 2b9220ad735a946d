/*
 * Handler subclass constructed with, and holding, a WaveView reference.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;

final class WaveViewHandler extends Handler {
	private WaveView view = null;

	WaveViewHandler(WaveView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
