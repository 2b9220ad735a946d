/*
 * Handler for profile replies to DetailActivity: code 1 loads a Profile, -100 toasts the failure
 * text, -101 a timeout, and any other code toasts its object if present.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;

final class DetailProfileHandler extends Handler
{
	private DetailActivity activity;
	
	DetailProfileHandler(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// Messages arriving after the activity is destroyed are dropped.
		if (!activity.isDestroy)
		{
			switch (msg.what)
			{
			case 1: // success
				// A success whose object is not a Profile is ignored.
				if (msg.obj != null && msg.obj instanceof Profile)
				{
					activity.loadProfile((Profile)msg.obj);
				}
				break;
			case -100: // failure
				activity.toast(activity.getString(R.string.fail) + ":" + (String)msg.obj);
				break;
			case -101: // timeout
				activity.toast(R.string.timeout);
				break;
			default:
				if (null != msg.obj) activity.toast(msg.obj.toString());
			}
		}
	}
}
