/*
 * Bundles an album path and list position with the album detail activity passed to the
 * constructor.
 */
package com.tencent.pengyou.activity;

final class ShareAlbumParams
{
	String albumPath;
	int position;
	private ShareAlbumDetailActivity activity;

	ShareAlbumParams(ShareAlbumDetailActivity paramShareAlbumDetailActivity)
	{
		activity = paramShareAlbumDetailActivity;
	}
}
