/*
 * Sends every click to ShareActivity.toPersonPageActivity, without checking which view was tapped.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class SharePersonPageClickListener implements View.OnClickListener
{
    SharePersonPageClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v)
    {
        activity.toPersonPageActivity();
    }

    private ShareActivity activity;
}
