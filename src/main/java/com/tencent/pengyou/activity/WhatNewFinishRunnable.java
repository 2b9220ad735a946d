/*
 * Runnable that closes WhatNewActivity by calling finish when it runs.
 */
package com.tencent.pengyou.activity;

final class WhatNewFinishRunnable  implements Runnable {

	private WhatNewActivity activity;

	WhatNewFinishRunnable (WhatNewActivity list) {
		this.activity = list;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
