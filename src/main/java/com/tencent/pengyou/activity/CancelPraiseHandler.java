/*
 * Handles the reply to a cancel-praise request: it always clears the praising flag, then, unless
 * the activity is destroyed, hides any progress indicator and toasts an outcome chosen by
 * msg.what.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CancelPraiseHandler extends Handler
{
	private DetailActivity activity;
	
	CancelPraiseHandler(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		// Cleared before the destroyed check so the flag is reset even when the screen is gone.
		activity.praising = false;
		
		if (!activity.isDestroy)
		{
			if (activity.isProgressShow())
			activity.hideProgress();
			switch (msg.what)
			{
				case 1 :
					activity.toast(R.string.toast_cancel_praise);
				// Success reloads the praise state with 1, while PraiseHandler passes 2 after a
				// praise.
				activity.loadPariseOrCancel(1);
				break;
				case -101:
					activity.toast(activity.getString(R.string.tab_text_cancel_praise)+activity.getString(R.string.timeout));
					break;
				case -100:
				activity.toast(activity.getString(R.string.tab_text_cancel_praise)+activity.getString(R.string.fail)+":"+(String) msg.obj);
					break;					
				default :
					if (msg.obj != null)
				activity.toast(activity.getString(R.string.tab_text_cancel_praise)+msg.obj.toString());
					break;
			}
		}
	}
}
