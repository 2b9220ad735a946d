/*
 * The delegate App installs in every process other than the main one; it adds nothing to
 * AppDelegate.
 */
package com.tencent.pengyou.base;

import android.app.Application;

public final class SubProcessDelegate extends AppDelegate {
	public SubProcessDelegate(Application arg) {
		super(arg);
	}
}
