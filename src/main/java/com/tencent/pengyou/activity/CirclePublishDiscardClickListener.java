/*
 * Discard button handler for the mood publishing screen: it drops the saved photo source, photo
 * path and draft from settings, then closes the screen.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CirclePublishDiscardClickListener implements View.OnClickListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishDiscardClickListener( CirclePublishMoodActivity a )
    {
    	activity = a;
    }

	@Override
	public final void onClick(View v) {
		activity.mSetting.remove2("ImgFrom");
		activity.mSetting.remove2("ImgFromStr");
		activity.mSetting.remove2("draft");
		// ImgFrom is written back as 0 right after its removal, so later reads get an explicit 0.
		activity.mSetting.putInt2("ImgFrom", 0);
		activity.finish();
	}
}
