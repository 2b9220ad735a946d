/*
 * Calls dismissInputMothed for editName when a touch starts on the bound view.
 */
package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class RegisterTouchListener implements View.OnTouchListener {
	private RegisterActivity activity;

	RegisterTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// 0 is MotionEvent.ACTION_DOWN, so this runs once per gesture rather than on every move.
		if (paramMotionEvent.getAction() == 0) {
			this.activity.dismissInputMothed(this.activity.editName);
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
