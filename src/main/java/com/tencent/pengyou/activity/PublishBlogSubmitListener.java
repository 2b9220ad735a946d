/*
 * Starts publishing the blog post when clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishBlogSubmitListener implements View.OnClickListener {
    
    private PublishBlogActivity activity;
    
    PublishBlogSubmitListener(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only when doPublish(false) returns true are isStart set, the progress dialog shown and
        // the keyboard hidden from the body field; otherwise nothing changes here.
        if (activity.doPublish(false)) {
            activity.isStart = true;
            activity.showPublishDialog(activity.getString(R.string.publishing));
            activity.dismissInputMothed(activity.editTextBody);
        }
    }
    
}
