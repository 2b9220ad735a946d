/*
 * Finishes ShareActivity on any click, no matter which view was tapped.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ShareCloseClickListener implements View.OnClickListener {
    ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        activity.finish();
    }

    private ShareActivity activity;
}
