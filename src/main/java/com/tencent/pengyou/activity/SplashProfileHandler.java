/*
 * Handles the profile reply during splash. A success caches the profile and locks the cache if a
 * refresh was requested, then posts a ProfileCacheRunnable on the toast handler. A timeout or
 * failure shows a toast. Except for the redirect to registration, every path then sends message 2
 * to go to the main screen.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

final class SplashProfileHandler extends Handler
{
	private SplashActivity activity;
	
	SplashProfileHandler(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (!activity.isDestroy)
		{
			if (msg.what == 1) // success
			{
				final Profile profile = ((Profile)msg.obj);
				// A success with a null profile skips caching but still goes on to the main
				// screen.
				if (profile != null)
				{
					ProfileCache.getInstance().setProfile(profile);
					if (activity.isRefreshProfile) ProfileCache.getInstance().lock();
					activity.appEntity.getToastHandler().post(new ProfileCacheRunnable(this, profile));
				}
			}
			else if (msg.what == -101) // timeout
				activity.toast(R.string.toast_getprofileInfo_timeout);
			else if (msg.what == -100) // failure
			{
				// A failure whose text equals this fixed message opens RegisterActivity with
				// FLAG_ACTIVITY_CLEAR_TOP and finishes splash without sending message 2.
				if ("未注册社区".equals(msg.obj))
				{
					Intent intent = new Intent(activity, RegisterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				else
				{
					if (msg.obj != null)
						activity.toast(activity.getString(R.string.toast_getprofileInfo_fail) + ":" + (String)msg.obj);
					else activity.toast(R.string.toast_getprofileInfo_fail);
				}
			}
			// go on to the main screen
			activity.handler.sendEmptyMessage(2);
		}
	}
}
