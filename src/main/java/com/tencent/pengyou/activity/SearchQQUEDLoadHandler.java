/*
 * Applies the reply to a search-list load. A list result is passed to load, and error codes become
 * toasts. Each message reaching the switch first stops the header's loading state and always ends
 * with onLoad.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SearchQQUEDLoadHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroy)
			return;
		
		if (activity.mHeader.isLoading()) {
			activity.mHeader.stopLoading();
		}
		
		switch (msg.what) {
		case 1:
			// Anything other than an ArrayList is silently ignored, though onLoad still runs.
			if (null != msg.obj && msg.obj instanceof ArrayList) {
				activity.load((ArrayList) msg.obj);
			}
			break;
		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;
		case -100:
			activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
			break;
		default:
			// Unknown codes show a toast only when they carry an object.
			if (null != msg.obj) {
				activity.toast(msg.obj.toString());
			}
			break;
		}
		activity.onLoad();
	}
	
	SearchQQUEDLoadHandler(SearchQQUEDActivity activity)
	{
		this.activity = activity;
	}
	
	private SearchQQUEDActivity activity;

	
}
