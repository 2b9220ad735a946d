/*
 * Click handler that calls the blog editor's doPinTu when canAddPhoto allows another photo;
 * otherwise it shows the upload_photo_max toast without calling it.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishBlogPhotoClickListener implements View.OnClickListener
{
	private PublishBlogActivity activity;
	
	PublishBlogPhotoClickListener(PublishBlogActivity activity)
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
		activity.doPinTu();
	}
}
