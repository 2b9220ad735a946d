/*
 * Click listener for the camera add-photo button: it asks the publish activity whether another
 * photo may be added, then either shows the max-photo toast or starts the camera flow.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

/**
 * 相机上传的添加按钮的监听器
 */
final class CameraAddPhotoListener implements View.OnClickListener {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    CameraAddPhotoListener(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // canAddPhoto is the only gate here, so doCamer runs only when it returns true.
        if (!activity.canAddPhoto()) {
            activity.appEntity.showToast(activity.getString(R.string.upload_photo_max));
        } else {
            activity.doCamer();
        }
    }

}
