package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

/**
 * 显示标题为空提示对话框的监听器（PublishBlogNewActivity）
 */
final class TitleEmptyClickListener implements View.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    TitleEmptyClickListener(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Shows a one-item prompt that the title is empty; the activity's okListener
        // handles the tap.
        CommonUtils.showSingleItemDialog(activity, activity.getString(R.string.prompt),
                activity.getString(R.string.title_is_empty), activity.okListener);
    }

}
