/*
 * Clears the mood draft while keeping the publishing screen open: it re-enables editing, empties
 * the UI and deletes the saved image file.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import java.io.File;

final class CirclePublishDraftClearClickListener implements View.OnClickListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishDraftClearClickListener( CirclePublishMoodActivity a )
    {
    	activity = a;
    }

	@Override
	public final void onClick(View v) {
		activity.enableEdit();
		activity.clearUI();
		activity.mSetting.remove2("mood_status");
		activity.mSetting.remove2("draft");
		String imgPath = activity.mSetting.getString2("ImgFromStr", "");
		File file = new File(imgPath);
		// The file is deleted only when it exists, then the static upImgFrom and both image keys
		// are reset so no photo stays attached.
		if(file.exists())
			file.delete();
		PublishMoodActivity.upImgFrom = 0;
		activity.mSetting.remove2("ImgFrom");
		activity.mSetting.remove2("ImgFromStr");
	}
}
