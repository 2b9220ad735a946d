/*
 * Shows a prompt dialog with the title_is_empty message, wiring its buttons to the activity's
 * dialogListeners.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class PublishBlogTitleEmptyListener implements View.OnClickListener {
    
    private PublishBlogActivity activity;
    
    PublishBlogTitleEmptyListener(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.showButtonDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.title_is_empty), activity.dialogListeners);
    }
    
}
