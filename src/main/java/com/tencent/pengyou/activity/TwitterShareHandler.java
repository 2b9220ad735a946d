/*
 * Handles the result of forwarding an item from ShareTwitterDetailActivity. Code 1 resets the edit
 * area and posts a locally built share feed of type 17, while -100, -101 and other codes only
 * toast. No toast is shown once the activity is destroyed, and unlike the comment handlers the
 * edit text is not restored on failure.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

import java.util.ArrayList;

/**
 * 转发消息的Handler
 */
final class TwitterShareHandler extends Handler {

    private ShareTwitterDetailActivity activity;
    
    TwitterShareHandler(ShareTwitterDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        activity.publishDialog.dismiss();
        switch (msg.what) {
            case 1: {
                activity.resetEidtAndRefresh(false, false);
                // The media list holds the image URL only when it is non-null, so it may be
                // empty.
                ArrayList data = new ArrayList();
                if (activity.uiShowInfo.imageUrl != null) {
                    data.add(activity.uiShowInfo.imageUrl);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(activity.mSendContent);
                // The separator is added only when both texts are non-empty. For example, "hi",
                // title "T" and desc "D" give "hi || T:D".
                if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.desc)) {
                    sb.append(" || ");
                }
                sb.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.desc);
                // Passes empty strings where the blog share passes content and url, together with
                // the item's summary and the possibly empty image list.
                activity.makeShareFakeFeed(17, "", activity.uiShowInfo.summary, sb.toString(), data, "");
                break;
            }
            case -100:
                activity.toast(activity.getString(R.string.tab_text_share)+activity.getString(R.string.fail)+":"+ (String)msg.obj) ;
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_share)+activity.getString(R.string.timeout));
                break;

            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.tab_text_share)+msg.obj.toString());
                }
                break;
        }
    }
}
