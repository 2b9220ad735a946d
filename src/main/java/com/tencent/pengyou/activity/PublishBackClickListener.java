/*
 * Back button handler for the publish page: it closes the page at once when both title and body
 * are blank after trimming, and otherwise hands control to the activity's onBack.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.util.StringUtil;

/**
 * 返回按钮的监听器
 */
final class PublishBackClickListener implements View.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    PublishBackClickListener(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The title is trimmed with StringUtil.trim and the body with String.trim; any text left
        // in either field sends the user to onBack.
        String subject = StringUtil.trim(activity.editTextTitle.getText().toString());
        String body = activity.editTextBody.getText().toString().trim();
        if (TextUtils.isEmpty(subject) && TextUtils.isEmpty(body)) {
            activity.finish();
        } else {
            activity.onBack();
        }
    }

}
