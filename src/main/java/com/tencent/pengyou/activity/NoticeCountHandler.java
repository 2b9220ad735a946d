package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqservice.sub.wup.model.NoticeCount;

/**
 * Reply of FSgetNoticeCount: keeps the unread counts in ModuleNavActivity's fields and sends the
 * unread broadcast, so the left panel and the notice page show them. Failures leave them as they
 * are.
 */
final class NoticeCountHandler extends Handler {
	private Context context;

	NoticeCountHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1 || !(msg.obj instanceof NoticeCount)) {
			return;
		}
		NoticeCount count = (NoticeCount) msg.obj;
		ModuleNavActivity.noticeCount = count.sysmsg_count;
		ModuleNavActivity.friendreqCount = count.friendreq_count;
		ModuleNavActivity.myFeedCount = count.myfeed_count;
		Intent intent = new Intent("pengyou.intent_broadcast_unread");
		intent.putExtra("para_type_unread", "type_unread_feed");
		context.sendBroadcast(intent);
	}
}
