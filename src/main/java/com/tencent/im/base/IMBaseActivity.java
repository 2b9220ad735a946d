/*
 * Wraps the activity lifecycle so IM screens build themselves only once a login check passes, and
 * keeps the IM connection and session state current. onCreate runs the subclass's doCreate only
 * when needCheckLogin() is false or the profile cache is ready; otherwise it sets isInterrupt, and
 * onDestroy then skips doDestroy. Each resume reconnects IM when needed and sets sessionState to
 * 2; each pause sets it to 1.
 */
package com.tencent.im.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.manager.NotificationHelper;
import com.tencent.pengyou.manager.ResultCallback;

public abstract class IMBaseActivity extends BaseActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!needCheckLogin() || ProfileCache.getInstance().isReady()) {
			doCreate(savedInstanceState);
		} else {
			// Marking the screen interrupted makes onDestroy skip doDestroy, so a subclass never
			// tears down state that its doCreate never built.
			isInterrupt = true;
		}
	}

	/**
	 * IM界面的创建方法，子类覆盖
	 */
	protected abstract void doCreate(Bundle savedInstanceState);
	
	@Override
	public final void onDestroy(){
		if(!isInterrupt){
			doDestroy();
		}
		super.onDestroy();
	}
	
	protected void doDestroy(){
	}

	
	@Override
	protected void onResume() {
		// When IM is not connected, this starts a connection whose failure is reported by
		// LoginResultListener.
		checkIMLogin();
		super.onResume();
		
	    appEntity.sessionState = 2;
	    
	    NotificationHelper.getInstance();
		NotificationHelper.cancelNotification(this, 1003);
	}
	
	@Override
	protected void onPause() {
	    appEntity.sessionState = 1;
		super.onPause();
	}
	
	private void checkIMLogin() {
	    String str = "IM status:" + IMManager.getInstance().isConnected();
		if (!IMManager.getInstance().isConnected()) {
		    ResultCallback rc = new LoginResultListener(this);
			IMManager.getInstance().startWithCallback(rc);
		}
	}
	
	public void onReceivedProfile1(RecentEntry friend) {
	    
	}
	
	/**
	 * Returns "" for an empty uin or a profile that is not cached yet. In the uncached case it
	 * only asks FriendRelationManager to fetch the profile, so a later call can return the name.
	 */
	protected String getOrRequestName2(String uin) {
		
		String name2 = "";
		
		if (TextUtils.isEmpty(uin)) {
			return name2;
		}
		
		RecentEntry friend = FriendRelationManager.getInstance().getProfile(uin);

		if (friend != null) {
			name2 = friend.name;
		} else {
			FriendRelationManager.getInstance().requestProfiles(new String[]{uin});
		}

		return name2;
	}
	
}
