/*
 * Handles the add-friend reply on the recommend list. On success it marks the row for
 * activity.item as sent, and on a privacy refusal it marks that row as blocked, then refreshes the
 * adapter.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class RecommendAddFriendHandler extends Handler {

	private RecommentlFriendActivity activity;

	RecommendAddFriendHandler(RecommentlFriendActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if(activity.isDestroy) {
			if (1 != msg.what)
                return;
			else
            {
				activity.toast("已发出好友申请");
                return;
            }
		}
		// The reply always updates activity.item, the Friend last set by the click listener, so a
		// newer tap before the reply would redirect the update.
		activity.friendRequestDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("已发出好友申请");
			activity.mMap.put(activity.item.hash, "已发送申请");
			activity.adapter.notifyDataSetChanged();
			return;

		case -100:
			if (msg.obj != null) {
				activity.appEntity.showToast("操作失败:"
						+ msg.obj);
				// The row label changes only when the server message exactly equals this
				// privacy-refusal text. Other -100 failures just toast.
				if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请"))
				{
					activity.mMap.put(activity.item.hash, "对方设置不能被加为好友");
					activity.adapter.notifyDataSetChanged();
				}
			}
			return;

		case -101:
			activity.appEntity
					.showToast("操作失败:" + msg.obj);
			return;

		default:
			return;
		}
	}

}
