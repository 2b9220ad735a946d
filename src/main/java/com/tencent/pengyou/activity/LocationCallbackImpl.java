/*
 * Location listener for the nearby-people search. A change posts message 1002 to the activity's
 * handler. An error message stops locating and shows a failure toast.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;

import com.tencent.pengyou.manager.AccountListener;

final class LocationCallbackImpl implements AccountListener {
	
	private PersonLBSSearchActivity activity;
	
	LocationCallbackImpl(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onAccountChanged() {
    	activity.handler.sendEmptyMessage(1002);
    }

    /**
     * @param message
     * 错误消息文本
     */
    @Override
    public final void onAccountMessage(String message) {
    	activity.stopLocation();
        // A null or empty message shows the plain failure toast; otherwise the text is appended in
        // parentheses.
        if (!TextUtils.isEmpty(message)) {
            activity.appEntity.showToast("获取位置信息失败(" + message + ")");
        } else {
            activity.appEntity.showToast("获取位置信息失败");
        }
    }
};
