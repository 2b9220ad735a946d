/*
 * Receives location callbacks through the account-listener interface for LBSTabActivity. A change
 * posts message 1002 to the activity's handler; LbsLocationHandler treats that code as "location
 * ready" and fetches POI data. A message callback stops locating and shows a failure toast.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;

import com.tencent.pengyou.manager.AccountListener;

final class LbsLocationCallback implements AccountListener {
    private LBSTabActivity activity;

    LbsLocationCallback(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void onAccountChanged() {
        this.activity.handler.sendEmptyMessage(1002);
    }

    @Override
    public final void onAccountMessage(String paramString) {
        this.activity.stopLocation();
        // A non-empty reason is shown in parentheses after the fixed failure text; a null or empty
        // reason shows the fixed text alone.
        if (!TextUtils.isEmpty(paramString)) {
            StringBuilder localStringBuilder = new StringBuilder("获取位置信息失败");
            localStringBuilder.append("(");
            localStringBuilder.append(paramString);
            localStringBuilder.append(")");
            this.activity.appEntity.showToast(localStringBuilder.toString());
        } else {
            this.activity.appEntity.showToast("获取位置信息失败");
        }
    }
}
