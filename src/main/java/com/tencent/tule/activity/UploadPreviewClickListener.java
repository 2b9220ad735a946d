/*
 * Dispatches button clicks on the upload preview screen to UploadPreviewPhotoActivity: rotate
 * left, rotate right, delete the image, or submit.
 */
package com.tencent.tule.activity;

import android.os.Message;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ConfigCounter;

final class UploadPreviewClickListener implements View.OnClickListener {

    private UploadPreviewPhotoActivity activity;

    UploadPreviewClickListener(UploadPreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.rotateLeftButton:
                activity.onRotateLeft();
                break;
            case R.id.rotateRightButton:
                activity.onRotateRight();
                break;
            case R.id.submitButton:
            {
                // The current filter is counted only when one is set and ConfigCounter accepts the
                // context. The submit then shows a progress dialog, posts message 999998, which
                // UploadPreviewHandler maps to onSaveFile, and clears the filter cache.
                if (activity.m_CurFilter != null) {
                    if (ConfigCounter.getInstance().setContext(activity)) {
                        ConfigCounter.getInstance().incrementCount(activity.m_CurFilter);
                    }
                }
                activity.showPublishDialog("保存中");
                Message m = Message.obtain();
                // handled by saving the filter result
                m.what = 999998;
                activity.handler.sendMessage(m);
                activity.clearFilterCache();
            }
                break;
            case R.id.deleteImg:
                activity.onDelPhoto();
                break;
        }

    }

}
