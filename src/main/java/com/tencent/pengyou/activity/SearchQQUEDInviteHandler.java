/*
 * Applies the reply to sending a friend invite. Success records an invite-sent status under the
 * current item's hash and refreshes the list, and a privacy-block failure records that status
 * instead. Timeouts and other failures only toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SearchQQUEDInviteHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		// Once destroyed, only a success toast is shown and nothing else changes.
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("已发出好友邀请");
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
				// This exact server text marks a privacy block, so the row shows that the person
				// can't be added.
				if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
					activity.mMap.put(activity.mItem.hash, "对方设置不能被加为好友");
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
		case -101:
			activity.appEntity.showToast("操作失败:" + msg.obj);
			break;
		}
	}
	
	SearchQQUEDInviteHandler(SearchQQUEDActivity activity)
	{
		this.activity = activity;
	}
	
	private SearchQQUEDActivity activity;

	
}
