/*
 * Opens the video's uiShowInfo.playUrl in whatever app handles ACTION_VIEW for that URI. A null or
 * empty URL makes the click do nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class ShareVideoLinkClickListener implements View.OnClickListener {
	
	private ShareVideoDetailActivity activity;
	
	ShareVideoLinkClickListener(ShareVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!TextUtils.isEmpty(activity.uiShowInfo.playUrl)) {
			Uri uri = Uri.parse(activity.uiShowInfo.playUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
