package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class NewUserAddFriendAgreeHandler extends Handler {
	private NewUserAddFriendActivity activity;
	NewUserAddFriendAgreeHandler(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// After the activity is destroyed, only success is still toasted; no row or adapter is
		// updated.
		if (activity.isDestroy) {
			if (1 == msg.what)
				activity.toast("已同意好友申请");
			return;
		}

		activity.closeMsgDialog();
		switch (msg.what) {
		case 1:
			activity.appEntity.showToast("已同意好友申请");
			// Type 3 with invitestate 0 makes a later click on this row take none of
			// InviteItemClickListener's branches.
			activity.clickItem.type = 3;
			activity.clickItem.profile.invitestate= 0;
			FriendRelationManager.getInstance().setFriend(activity.clickItem.profile.hash, true);
			activity.mAdapter.notifyDataSetChanged();
			break;

		case -100:
			if (msg.obj != null) {
				activity.appEntity.showToast("操作失败:" + msg.obj);
			}
			break;

		case -101:
			activity.appEntity.showToast("操作失败:" + msg.obj);
			break;

		}
	}
}
