/*
 * Send handler for sharing: it calls the album detail screen's share action with the localized
 * sharing text, reaching the screen through the comment listener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareAlbumShareSendClickListener implements View.OnClickListener {
	private ShareAlbumCommentClickListener holder;
	
	ShareAlbumShareSendClickListener(ShareAlbumCommentClickListener h) {
		holder = h;
	}

	@Override
	public final void onClick(View v) {
		holder.activity.onClickShareButton(holder.activity.getString(R.string.sharing));
	}
}
