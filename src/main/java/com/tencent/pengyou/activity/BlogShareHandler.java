/*
 * Handles the result of forwarding a blog from ShareBlogDetailActivity. On code 1 it resets the
 * edit area with both flags false and posts a locally built share feed. On -100, -101 or other
 * codes it toasts the failure and puts copyComment back into the edit box. Nothing is shown once
 * the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.util.StringUtil;

/**
 * 转发消息的Handler
 */
final class BlogShareHandler extends Handler {

    private ShareBlogDetailActivity activity;
    
    BlogShareHandler (ShareBlogDetailActivity activity) {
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
                StringBuilder sb = new StringBuilder();
                sb.append(activity.mSendContent);
                // The separator is added only when both the user's text and the blog content are
                // non-empty. For example, mSendContent "hi", title "T" and content "C" give "hi ||
                // T:C", and an empty mSendContent gives "T:C".
                if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.content)) {
                    sb.append(" || ");
                }
                sb.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.content);
                // Feed type 1 carries the raw content, plus its summary and image URLs derived by
                // StringUtil, the combined text and the shown item's url.
                activity.makeShareFakeFeed(
                        1, 
                        activity.uiShowInfo.content, 
                        StringUtil.toSummary(activity.uiShowInfo.content), 
                        sb.toString(),
                        StringUtil.getImageUrls(activity.uiShowInfo.content), 
                        activity.uiShowInfo.url);
                return;
            }
            case -100:
                activity.toast(activity.getString(R.string.tab_text_share)+activity.getString(R.string.fail)+":"+(String) msg.obj);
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
        
        activity.edit.setText(activity.copyComment);
    }
}
