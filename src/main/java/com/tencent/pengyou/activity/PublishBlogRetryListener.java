package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.util.ImageUtil;

final class PublishBlogRetryListener implements View.OnClickListener {
    
    private PublishBlogActivity activity;
    
    PublishBlogRetryListener(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Resets to an editable state; both the typed text and the cached images are discarded.
        activity.enableEdit();
        activity.clearUI();
        ImageUtil.clearCacheDir();
    }
    
}
