/*
 * When run, it hands the stored VerifyCodeInfo to the stored activity through updateVerifyCode.
 * The activity must be a VerifyCodeActivity, or run throws ClassCastException.
 */
package com.tencent.pengyou.manager;

import android.app.Activity;

import com.tencent.pengyou.activity.VerifyCodeActivity;
import com.tencent.pengyou.model.VerifyCodeInfo;

final class VerifyCodeRunnable implements Runnable {

    private Activity verifyCodeActivity;
    private VerifyCodeInfo verifyCodeInfo;
    private AppSessionManager appSessionManager;
    
	VerifyCodeRunnable(AppSessionManager globalSessionSupport, Activity activity,VerifyCodeInfo info){
		appSessionManager = globalSessionSupport;
		verifyCodeActivity = activity;
		verifyCodeInfo= info;
	}
	
	@Override
	public final void run() {
		((VerifyCodeActivity) verifyCodeActivity).updateVerifyCode(verifyCodeInfo);

	}

}
