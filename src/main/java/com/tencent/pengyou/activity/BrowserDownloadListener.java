package com.tencent.pengyou.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * The in-app browser cannot save files: a download link is handed to the system, which opens it
 * in a browser or download manager.
 */
final class BrowserDownloadListener implements DownloadListener {
	private WebActivity activity;

	BrowserDownloadListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.toast("没有可以打开此链接的应用");
		}
	}
}
