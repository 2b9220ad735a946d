/*
 * Takes the reply to a circle delete request on the thread that created this Handler. On success
 * it removes the circle named by the activity's lastDeleteCircleId through CircleProvider, on
 * other codes it shows a toast, and in every case it then stops the refresh animation.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.CircleProvider;

final class CircleDeleteHandler extends Handler{
	private CircleListActivity activity;
	CircleDeleteHandler(CircleListActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		// A reply that arrives after the activity is destroyed is dropped before any call that
		// reaches the UI, including the animation stop below.
		if(activity.isDestroy)
			return;
		
		switch (msg.what) {
		case 1: {
			//通知界面该分组已经被删除了
			CircleProvider.deleteCircle(activity, activity.lastDeleteCircleId);
			break;
		}
		
		case -100:
			activity.toast(activity.getString(R.string.fail));
			break;		
		case -101:
			activity.toast(R.string.timeout);
			break;		
		default:
			if(msg.obj != null)
				activity.toast(msg.obj.toString());		
		}
		activity.stopRefreshAnimation();
	}
}
