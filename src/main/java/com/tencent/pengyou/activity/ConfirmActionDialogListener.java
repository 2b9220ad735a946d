/*
 * Runs the action confirmed in a circle settings dialog, chosen by the type given at construction:
 * 0 sends the quit request, 1 deletes members through the activity, 2 removes the first queued
 * member from the local list and refreshes the counts and grid.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
	private CircleSettingActivity activity;
	private int type;

	ConfirmActionDialogListener(CircleSettingActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
		case 0:// 退出圈子
			activity.quiteGroupMemberRequest();
			break;

		case 1:// 删除圈子成员
			activity.deleteMembers();
			break;

		case 2:// 点击删除成员按钮时
			if (activity.rmMemberList.size() > 0) {
				activity.memberList.remove(activity.rmMemberList.get(0));
				activity.updateRecoCount();
				activity.refreshMemberGrid();
			}
			break;

		default:
			break;
		}
	}
}
