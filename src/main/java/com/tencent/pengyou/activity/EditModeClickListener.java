package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.util.ImageUtil;

/**
 * 进入编辑模式的按钮监听器
 */
final class EditModeClickListener implements View.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    EditModeClickListener(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Edit mode is enabled before both fields are cleared, and the image cache directory is
        // cleared last.
        activity.enableEdit();

        activity.clearUI();
        ImageUtil.clearCacheDir();
    }

}
