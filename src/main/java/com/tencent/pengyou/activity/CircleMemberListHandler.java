/*
 * Applies the reply to a circle member fetch on the creating thread. A success passes the
 * FetchGroupMemberResponse to the activity to redraw each circle's avatar area and its push screen
 * remark. Other codes toast a refresh message. Unlike the group info handler, it leaves
 * isRefreshing as it is.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchGroupMemberResponse;

import com.tencent.pengyou.R;

final class CircleMemberListHandler extends Handler{
	private CircleListActivity activity;
	CircleMemberListHandler(CircleListActivity a) {
		activity = a;
	}
			
	public final void handleMessage(Message msg) {
		if(activity.isDestroy)
			return;
		
		switch (msg.what) {
		
		case 1:	
		{
			//更新每个分组的头像区
			FetchGroupMemberResponse rsp = (FetchGroupMemberResponse)msg.obj;
			// Both loaders get the same response object: icons first, then the remark.
			activity.loadCircleIcon(rsp);
			activity.loadPushScreenRemark(rsp);
			break;
		}
		case -100:
			activity.toast(activity.getString(R.string.toast_refresh_fail));
			break;		
		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;		
		default:
			if(msg.obj != null)
				activity.toast(msg.obj.toString());		
		}		
		// The animation stop runs after every outcome except a destroyed activity, which returned
		// earlier.
		activity.stopRefreshAnimation();
	}
}
