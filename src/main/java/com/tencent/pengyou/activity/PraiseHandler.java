/*
 * Handles the reply to a praise request: it always clears the praising flag, then, unless the
 * activity is destroyed, hides any progress indicator and toasts an outcome chosen by msg.what.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PraiseHandler extends Handler
{
	private DetailActivity activity;
	
	PraiseHandler(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		activity.praising = false;
		
		if (!activity.isDestroy)
    	{
			if (activity.isProgressShow())
				activity.hideProgress();
			switch (msg.what)
			{
				case 1 :			
					activity.toast(R.string.toast_praise);
					// Success reloads the praise state with 2; the cancel-praise handler uses 1.
					activity.loadPariseOrCancel(2);
					break;
				case -101:
					activity.toast(activity.getString(R.string.tab_text_praise)+activity.getString(R.string.timeout));
					break;
				case -100:
					// For -100 the failure reason is msg.obj cast to String and appended after a
					// colon.
					activity.toast(activity.getString(R.string.tab_text_praise)+activity.getString(R.string.fail)+":"+(String) msg.obj);
					break;					
				default :
					if (msg.obj != null)
						activity.toast(activity.getString(R.string.tab_text_praise)+msg.obj.toString());
					break;
			}
		}
	}
}
