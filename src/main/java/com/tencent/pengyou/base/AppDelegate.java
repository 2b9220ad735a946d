/*
 * A per-process helper that App creates in onCreate, holding the application context; onMemoryLow
 * is the no-op hook behind App.onLowMemory.
 */
package com.tencent.pengyou.base;

import android.app.Application;
import android.content.Context;

public abstract class AppDelegate {
	protected Context appContext;

	public AppDelegate(Application arg) {
		this.appContext = arg.getApplicationContext();
	}

	public void onMemoryLow() {
	}
}
