/*
 * Click listener that passes each tap straight to the album detail screen's doArrLeft step.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DoArrLeftClickListener implements View.OnClickListener {
	private ShareAlbumDetailActivity activity;
	
	DoArrLeftClickListener(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.doArrLeft();
	}
}
