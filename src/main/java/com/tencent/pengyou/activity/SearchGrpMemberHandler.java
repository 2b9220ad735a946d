/*
 * Handles the result of sending a friend invitation from the group member search page. Success is
 * 1, -100 is a failure with a server message and -101 is a failure. Each result updates the status
 * text kept in mMap under the current item's hash.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SearchGrpMemberHandler extends Handler {
	private SearchQQGrpMemberActivity activity;

	SearchGrpMemberHandler(SearchQQGrpMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// After the page is destroyed only a success still produces a toast, through
		// activity.toast; list state is left untouched.
		if (activity.isDestroy == true) {
			switch (msg.what) {
			case 1:
				activity.toast("已发出好友邀请");
				break;
			default:
				break;
			}
			return;
		}

		activity.closeMsgDialog();
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("已发出好友邀请");
			activity.mMap.put(activity.mItem.hash, "已发送邀请");
			activity.adapter.notifyDataSetChanged();
			break;

		case -100:
			if (null != msg.obj) {
				activity.appEntity.showToast("操作失败:" + msg.obj);
				// Only this exact server message for a privacy restriction marks the member as
				// unable to be added; other -100 messages only show the toast.
				if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
					activity.mMap.put(activity.mItem.hash, "对方设置不能被加为好友");
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
		case -101:
			activity.appEntity.showToast("操作失败:" + msg.obj);
			break;
		default:
			break;
		}
	}
}
