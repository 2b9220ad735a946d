/*
 * Stores the current uin from ProfileCache, together with the name and picture of the given
 * profile, through setPrefs.
 */
package com.tencent.pengyou.activity;

import cannon.Profile;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;

final class SaveProfileRunnable
  implements Runnable
{
  private LoginProfileHandler host;
  private Profile profile;

  SaveProfileRunnable(LoginProfileHandler paramLoginProfileHandler, Profile paramProfile)
  {
    this.host = paramLoginProfileHandler;
    this.profile = paramProfile;
  }

  @Override
  public final void run()
  {
    AppSessionManager.getInstance().setPrefs(ProfileCache.getInstance().getUin(), this.profile.name, this.profile.pic);
  }
}
