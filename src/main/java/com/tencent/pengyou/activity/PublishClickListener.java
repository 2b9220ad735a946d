package com.tencent.pengyou.activity;

import android.view.View;

/**
 * 发布按钮的监听器
 */
final class PublishClickListener implements View.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    PublishClickListener(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Each click calls doPublish; this listener makes no checks of its own.
        activity.doPublish();
    }

}
