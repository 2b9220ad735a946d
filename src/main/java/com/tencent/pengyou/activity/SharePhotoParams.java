/*
 * Bundles a photo path and list position with the photo detail activity passed to the constructor.
 */
package com.tencent.pengyou.activity;

final class SharePhotoParams
{
	String photoPath;
	int position;
	private SharePhotoDetailActivity activity;

	SharePhotoParams(SharePhotoDetailActivity paramSharePhotoDetailActivity)
	{
		activity = paramSharePhotoDetailActivity;
	}
}
