/*
 * Writes the circle settings screen's member list and its email, mobile and QQ invite lists into
 * the circle provider, each keyed by the screen's circleId.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.provider.CircleProvider;

final class CircleMemberSaveRunnable implements Runnable {
	private CircleSettingHandler holder;
	
	CircleMemberSaveRunnable(CircleSettingHandler h) {
		holder = h;
	}
	
	@Override
	public final void run() {
		String tag = CircleSettingActivity.TAG;
		// Members are synced first, then the invite lists as types 0, 1 and 2, in email, mobile,
		// QQ order.
		CircleProvider.syncCircleMembers(holder.activity.context,
				holder.activity.circleId, holder.activity.miLst.member_list);
		CircleProvider.syncInvitesType0(holder.activity.context,
				holder.activity.miLst.invite_email_list,
				holder.activity.circleId);
		CircleProvider.syncInvitesType1(holder.activity.context,
				holder.activity.miLst.invite_mobile_list,
				holder.activity.circleId);
		CircleProvider.syncInvitesType2(holder.activity.context,
				holder.activity.miLst.invite_qq_list,
				holder.activity.circleId);
	}

}
