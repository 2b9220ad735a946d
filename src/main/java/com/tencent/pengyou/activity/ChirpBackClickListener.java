/*
 * Click handler for the member screen that closes it when the left header button is tapped; a
 * click on any other view id falls through with no effect.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ChirpBackClickListener implements View.OnClickListener {
	private ChirpRecvMemberActivity activity;
	
	ChirpBackClickListener(ChirpRecvMemberActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		String tag = ChirpRecvMemberActivity.TAG;
		String log = "click:" + String.valueOf(v.getId());
		switch (v.getId()) {
		case R.id.img_view_left_btn:
			activity.finish();
			break;
		}
	}
}
