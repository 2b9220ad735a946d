/*
 * Converts a fetched stGroupInfo into a circle record and saves it through the circle provider,
 * using the settings screen's context.
 */
package com.tencent.pengyou.activity;

import circle.stGroupInfo;

import com.tencent.pengyou.provider.CircleProvider;

final class GroupInfoSaveRunnable implements Runnable {
	private CircleSettingHandler holder;
	private stGroupInfo info;
	
	GroupInfoSaveRunnable(CircleSettingHandler h, stGroupInfo i) {
		holder = h;
		info = i;
	}
	
	@Override
	public final void run() {
		CircleProvider.saveCircle(holder.activity.context,
				CircleProvider.circleFromGroupInfo(info));
	}
}
