/*
 * Handles the reply to publishing a link share. It dismisses the publish dialog, and on success
 * resets the edit area and adds a local fake feed entry built from the shown info and the text the
 * user typed. Timeouts, failures and other codes become toasts prefixed with the share label.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class ShareLinkPublishHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroy)
			return;
		// The dialog is dismissed for every reply once the activity is alive, whatever the code.
		activity.publishDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.resetEidtAndRefresh(false, false);
			ArrayList<String> imgList = new ArrayList<String>();
			// The image list gets the summary field, when set, as its only entry; otherwise it
			// stays empty.
			if (null != activity.uiShowInfo.summary)
				imgList.add(activity.uiShowInfo.summary);
			// The summary is the typed text, then " || " only when both parts are non-empty, then
			// name:desc; e.g. "hi || N:D".
			StringBuilder summary = new StringBuilder();
			summary.append(activity.mSendContent); // 发消息的时候输入的文字
			if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.title))
				summary.append(" || ");
			summary.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.title);
			activity.makeShareFakeFeed(4, activity.uiShowInfo.author, activity.uiShowInfo.image, summary.toString(), imgList, "");
			break;
		case -101:
			// A timeout toast is the share label directly followed by the timeout text.
			activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.timeout));
			break;
		case -100:
			activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
			break;
		default:
			// Unknown codes show a toast only when they carry an object.
			if (null != msg.obj) {
				activity.toast(activity.getString(R.string.tab_text_share) + msg.obj.toString());
			}
			break;
		}
	}
	
	ShareLinkPublishHandler(ShareLinkDetailActivity activity)
	{
		this.activity = activity;
	}
	
	private ShareLinkDetailActivity activity;

	
}
