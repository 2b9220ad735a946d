/*
 * Calls resetEdit2 on the POI page when a touch starts. It then returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class EditResetTouchListener implements View.OnTouchListener {

	private PoiDetailPageActivity activity;
	EditResetTouchListener(PoiDetailPageActivity activity) {
		this.activity = activity;
	}

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.resetEdit2();
		}
		return false;
	}
}
