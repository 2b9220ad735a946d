/*
 * Click listener that passes each tap straight to the album detail screen's doArrRight step.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DoArrRightClickListener implements View.OnClickListener {
	private ShareAlbumDetailActivity activity;
	
	DoArrRightClickListener(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.doArrRight();
	}
}
