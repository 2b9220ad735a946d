/*
 * Runnable that saves the given Profile's name and picture into the session preferences through
 * AppSessionManager, keyed by the uin held in ProfileCache.
 */
package com.tencent.pengyou.activity;

import cannon.Profile;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;

final class ProfileCacheRunnable implements Runnable
{
	private SplashProfileHandler host;
	private Profile profile;
	
	ProfileCacheRunnable(SplashProfileHandler tempHost, Profile profile)
	{
		this.host = tempHost;	
		this.profile = profile;
	}
	@Override
	public final void run()
	{	
		// profile must be non-null when this runs, since its fields are read directly.
		AppSessionManager.getInstance().setPrefs(ProfileCache.getInstance().getUin(), profile.name, profile.pic);		
	}
}
