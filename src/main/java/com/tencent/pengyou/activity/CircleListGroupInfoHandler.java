/*
 * Applies the reply to a circle group info refresh on the creating thread. A success hands the
 * FetchGroupInfoResponse to the activity's loadData and adds report 101008. Failure, timeout and
 * other codes toast a refresh message, and every case that reaches the switch stops the refresh
 * animation.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchGroupInfoResponse;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

final class CircleListGroupInfoHandler extends Handler{
	private CircleListActivity activity;
	CircleListGroupInfoHandler(CircleListActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		if (activity.isDestroy)
			return;
		
		// Cleared before the switch, so a new refresh can start after success, failure and timeout
		// alike.
		activity.isRefreshing = false;
		switch (msg.what) {
			case 1: {
				// The sender must put a FetchGroupInfoResponse in obj; any other non-null type
				// throws ClassCastException here.
				FetchGroupInfoResponse rsp = (FetchGroupInfoResponse)msg.obj;
				activity.loadData(rsp);
				
				//刷新分组信息成功
				ReportManager.getInstance().addReport(101008L);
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
		activity.stopRefreshAnimation();
	}
}
