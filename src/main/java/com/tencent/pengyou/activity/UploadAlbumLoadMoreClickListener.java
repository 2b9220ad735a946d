/*
 * Starts loading more albums when the footer is clicked, showing its progress bar and loading
 * text. The refreshing flag drops clicks while a load is pending, and LocalAlbumUploadHandler
 * clears it when a reply arrives.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class UploadAlbumLoadMoreClickListener implements View.OnClickListener
{
	UploadAlbumLoadMoreClickListener(LocalUploadAlbumListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.isRefreshing)
			return;
		activity.mProgressBarMore.setVisibility(View.VISIBLE);
		activity.mTextViewMore.setText(R.string.loading);
		activity.doLoadMore();
		activity.isRefreshing = true;
	}
	
	private LocalUploadAlbumListActivity activity;

	
}
