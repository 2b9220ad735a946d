/*
 * Click handler that calls the blog editor's doCamer only when canAddPhoto allows another photo;
 * otherwise it shows the upload_photo_max toast and returns.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishBlogCameraClickListener implements View.OnClickListener
{
	private PublishBlogActivity activity;
	
	PublishBlogCameraClickListener(PublishBlogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!activity.canAddPhoto())
		{
			activity.appEntity.showToast(activity.getString(R.string.upload_photo_max));
			return;
		}
		activity.doCamer();
	}
}
