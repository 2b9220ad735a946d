/*
 * Applies the reply to loading a shared link's details on the creating thread. It hides the
 * progress indicator, passes a ShareInfo result to the activity's loadData, and toasts a
 * detail-loading message on failure, timeout or another code.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class ShareLinkDetailLoadHandler extends Handler {
	private ShareLinkDetailActivity activity;
	
	ShareLinkDetailLoadHandler(ShareLinkDetailActivity a) {
		this.activity = a;
	}

	public final void handleMessage(Message msg) {

		// A late reply after destruction returns before touching the progress indicator or any
		// view.
		if(activity.isDestroy) {
			return;
		}
		
		if(activity.isProgressShow())
			activity.hideProgress();
		
		switch (msg.what) {
		case 1:		
			// A success whose obj is null or not a ShareInfo leaves the screen unchanged, with no
			// toast.
			if (msg.obj != null && msg.obj instanceof ShareInfo)
				activity.loadData((ShareInfo)msg.obj);
			break;
			
		case -100:
			// obj is cast to String; a null obj prints as "null".
			activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail)+":" + (String)msg.obj);
			break;
			
		case -101:
			activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
			break;
			
		default:
			if(msg.obj != null)
				activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
		}
	}	
}
