/*
 * Handles the result of fetching the user's profile after login; results are ignored once the
 * activity is destroyed. Success caches the profile, copies name, sex, hash and picture into the
 * shared CircleFeedAdapter.selfPraiseUser, and saves the profile on the background handler.
 * Failures show a toast. Every path except the not-registered message continues to the home tab.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CircleFeedAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;

final class LoginProfileHandler extends Handler {
	final LoginActivity activity;

    LoginProfileHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        if (!activity.isDestroy) {
        	// Dialog 1 is dismissed before the switch, so it closes whichever result arrives.
        	activity.dismissDialog(1);
		    switch (msg.what) {
		        case 1:
		            Profile profile = (Profile) msg.obj;
		            if (profile != null) {
			            ProfileCache.getInstance().setProfile(profile);
			            if(CircleFeedAdapter.selfPraiseUser != null){
    			            CircleFeedAdapter.selfPraiseUser.setShowplat("Android");
    			            // These reads go through ProfileCache after setProfile, so they return
    			            // the profile just stored.
    			            CircleFeedAdapter.selfPraiseUser.setRealname(ProfileCache.getInstance().getProfile().getName());
    			            CircleFeedAdapter.selfPraiseUser.setSex(ProfileCache.getInstance().getProfile().getSex());
    			            CircleFeedAdapter.selfPraiseUser.setU(ProfileCache.getInstance().getHash());
    			            CircleFeedAdapter.selfPraiseUser.setPic();
    			            CircleFeedAdapter.selfPraiseUser.setLogo(ProfileCache.getInstance().getProfile().getPic());			            
			            }
			            // When isRefreshProfile is set, the cache is locked before the save is
			            // posted.
			            if (activity.isRefreshProfile) {
			                ProfileCache.getInstance().lock();
			            }
			            
			            activity.appEntity.getBackgroundHandler().post(new SaveProfileRunnable(this, profile));
		            }
		            break;
		        case -101:
		            activity.toast(R.string.toast_getprofileInfo_timeout);
		            break;
		        case -100:
		            // This exact server message clears the stored preferences for the uin and
		            // opens registration. The return skips toHomeTab, and FinishRunnable closes
		            // this activity 5000 ms later.
		            if ("未注册社区".equals(msg.obj)) {
		                AppSessionManager.getInstance().clearPref(ProfileCache.getInstance().getUin());
		                Intent regIntent = new Intent(activity, RegisterActivity.class);
		                regIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                activity.startActivity(regIntent);
		                activity.handler.postDelayed(new FinishRunnable(this), 5000L);
		                return;
		            } else if (msg.obj != null) {
		                activity.toast(activity.getString(R.string.toast_getprofileInfo_fail) + ":" + (String) msg.obj);
		            } else {
		                activity.toast(R.string.toast_getprofileInfo_fail);
		            }
	                break;
		        default:
		            break;
		    }
		    activity.toHomeTab();
        }
    }
}
