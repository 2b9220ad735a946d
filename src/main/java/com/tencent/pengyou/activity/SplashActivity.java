/*
 * Startup screen that decides between the login screen and the main screen. A MSG_CHECK message
 * goes to SplashHandler after 1500 ms, and checkAccount, toLogin and toMain are its
 * package-visible entry points. checkAccount either requests login or switches to the stored
 * account and loads its profile through handlerPrifile, from cache or from the network. The
 * activity finishes right away toward login, and 5 seconds after starting the main screen.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;

public class SplashActivity extends BaseActivity {
	private final static int MSG_LOGIN = 0;
	private final static int MSG_CHECK = 1;
	private final static int MSG_MAINTAB = 2;		// 主界面

	private boolean canCancel = false;
	private String loginUin;
	private boolean noLogin = false;

	private AppSessionManager mPengyouManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		

		setNoNotice();
		super.onCreate(savedInstanceState);
		setActivityType((byte) 2);
		
		setContentView(R.layout.splash);
		canCancel = getIntent().getBooleanExtra("can_cancel", false);
		loginUin = getIntent().getStringExtra("login_uin");
		mPengyouManager = AppSessionManager.getInstance();
		// The check is delayed 1.5 s so the splash layout stays visible first.
		handler.sendEmptyMessageDelayed(MSG_CHECK, 1500);
		
		// The startup thread runs only on the first launch of a new version code and only when a
		// channel is configured.
		if (getAppIsFirstRun() && AppConfig.getChannel() != null) {
			new StartupThread(this).start();
		}
	}

	Handler handler = new SplashHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		handlerPrifile.removeCallbacksAndMessages(null);
	}

	/**
	 * This has a side effect: it saves the current versionCode. A stored 0 and a current 40 give
	 * true once, and every later call gives false.
	 */
	public boolean getAppIsFirstRun() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (null != packageInfo) {   
            int version = packageInfo.versionCode;   
            int oldVersion = ConfigPrefs.getInstance().getInt2("versionCode", 0);   
            if (version > oldVersion) {   
            	ConfigPrefs.getInstance().putInt2("versionCode", version);
            	return true;
            }   
        }   
		return false;
	}

	final void checkAccount() {
		boolean ok = false;
		if (ConfigPrefs.getInstance().isAutoLogin()) {
			// With no uin passed in, the current session's uin is used. If that is also empty, ok
			// stays false while noLogin remains false, so login opens with no_login false.
			if (TextUtils.isEmpty(loginUin)) {
				loginUin = mPengyouManager.getCurrentUin();
				if (!TextUtils.isEmpty(loginUin)) {
					ok = mPengyouManager.isSessionValid(loginUin);
					if (!ok)
						noLogin = true;
				}
			} else {
				ok = mPengyouManager.isSessionValid(loginUin);
				if (!ok)
					noLogin = true;
			}
		} else {
			// With auto-login off, the login screen is requested and the rest of the check is
			// skipped.
			handler.sendEmptyMessage(MSG_LOGIN);
			noLogin = true;
			return;
		}

		if (!ok) {
			handler.sendEmptyMessage(MSG_LOGIN);
		} else {
			mPengyouManager.switchAccount(loginUin);

			// The profile comes from the first available of three sources: the cached message, the
			// in-memory ProfileCache wrapped as a what=1 message, or a network request that sets
			// isRefreshProfile.
			Message msg = AppSessionManager.getInstance().getSendManager()
					.readCachedProfileInfo(null);
			if (msg != null) {
				handlerPrifile.handleMessage(msg);
			} else {
				if (ProfileCache.getInstance().getProfile() != null) {
					msg = new Message();
					msg.what = 1;
					msg.obj = ProfileCache.getInstance().getProfile();
					handlerPrifile.handleMessage(msg);
				} else {
					AppSessionManager.getInstance().getSendManager()
							.getProfileInfo(null, handlerPrifile);
					isRefreshProfile = true;
				}
			}
		}
	}

	boolean isRefreshProfile;
	private Handler handlerPrifile = new SplashProfileHandler(this);

	final void toLogin() {
		Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
		intent.putExtra("can_cancel", canCancel);
		intent.putExtra("no_login", noLogin);
		intent.putExtra("login_uin", loginUin);
		startActivity(intent);
		finish();
	}

	private boolean showWhatNew() {
		boolean isShow = ConfigPrefs.getInstance().getBoolean2(
				"is_whatnew_3.0", true);
		// The "what's new" screen appears only once: reading true immediately stores false.
		if (isShow)
			ConfigPrefs.getInstance().putBoolean2(
					"is_whatnew_3.0", false);
		return isShow;
	}

	final void toMain() {
		Intent intent;

		if (showWhatNew()) {
			intent = new Intent(getBaseContext(), WhatNewActivity.class);
		} else {
			intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP removes activities above an existing HomeActivity instead of stacking a
			// new copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		// Finishing is deferred 5 s through a runnable on handler, which onDestroy clears.
		handler.postDelayed(new SplashFinishRunnable(this), 5000);
	}

	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	@Override
	protected void finalize() {
		String log = "--------finalize:" + this;
		try {
			super.finalize();
		} catch (Throwable e) {
			// ignored
		} 
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Back on the splash screen exits the whole app through the session manager instead of
		// just closing this activity.
		if(action==KeyEvent.ACTION_DOWN&& keyCode ==KeyEvent.KEYCODE_BACK){
			AppSessionManager.getInstance().exitApp();
		     return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
