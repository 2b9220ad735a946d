/*
 * Click listener for the feed photo preview that takes clicks and does nothing with them; onClick
 * does not use the stored activity.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    private FeedPhotoPreviewActivity activity;

    EmptyClickListener(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)//似乎实现啥也没做
	{
	}
}
