/*
 * Handles the result of loading a page of system notices for SystemNoticeActivity. While the
 * activity is alive it stops the header's loading state, clears isRefreshing, reacts to the code
 * and finally calls onLoad. Success zeroes the unread notice count and broadcasts that change,
 * stores the SystemNoticeList and its paging fields, fills and redraws the list, and clears the
 * notice tab's tip and notification.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.SystemNoticeList;

final class SystemNoticeHandler extends Handler {
	private SystemNoticeActivity activity;

	SystemNoticeHandler(SystemNoticeActivity paramSystemNoticeActivity) {
		this.activity = paramSystemNoticeActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		String str = "system notice msg:" + paramMessage;
		if (this.activity.isDestroy) {
			return;
		}
		if (this.activity.mHeader.isLoading())
			this.activity.mHeader.stopLoading();
		this.activity.isRefreshing = false;
		switch (paramMessage.what) {
		default:
			if (paramMessage.obj == null)
				break;
			this.activity.toast(paramMessage.obj.toString());
			break;
		case 1:
			ModuleNavActivity.noticeCount = 0;

			Intent localIntent = new Intent(
					"pengyou.intent_broadcast_unread");
			localIntent.putExtra("para_type_unread", "type_unread_feed");
			this.activity.sendBroadcast(localIntent);

			// The cast assumes a success message always carries a SystemNoticeList; page and
			// totalPage are copied from it before loaddata runs.
			this.activity.systemNoticeList = ((SystemNoticeList) paramMessage.obj);
			this.activity.page = this.activity.systemNoticeList.page;
			this.activity.totalPage = this.activity.systemNoticeList.total_page;
			this.activity.loaddata((SystemNoticeList) paramMessage.obj);
			this.activity.mListView.stopRefresh();
			this.activity.adapter.notifyDataSetChanged();
			// Pull-to-load stays enabled only while pages remain: page 2 of 5 enables it, and page
			// 5 of 5 disables it.
			if (this.activity.page < this.activity.totalPage)
				this.activity.mListView.setPullLoadEnable(true);
			else
				this.activity.mListView.setPullLoadEnable(false);
			// When parent is null, the tip and notification are left as they are; 4 is
			// View.INVISIBLE.
			if (this.activity.parent != null) {
				this.activity.parent.noticeTip.setVisibility(4);
				this.activity.parent
						.cancelNotifacition(NoticeTabActivity.TabType.SYSTEMNOTICE
								.getValue());
			}
			break;
		case -100:
			this.activity.toast(this.activity
					.getString(R.string.toast_refresh_fail)
					+ ":"
					+ (String) paramMessage.obj);
			break;
		case -101:
			this.activity.toast(R.string.toast_refresh_timeout);
		}
		this.activity.onLoad();
	}
}
