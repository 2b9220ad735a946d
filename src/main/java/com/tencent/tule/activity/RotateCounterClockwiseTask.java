/*
 * Worker that rotates the preview photo of UploadPreviewPhotoActivity 90 degrees counter-clockwise
 * and re-applies the selected filter, mirroring the clockwise task step for step. The static
 * bitmap is reloaded from mLittleBitmapPath, rotated by -90, stored back, and the view, recorded
 * dimensions and filter cache are refreshed before doFilter runs again at selectposition.
 * mIsFinished is checked after each slow step, and m_processing and inselect are reset on failure
 * so new operations are accepted.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;

import com.tencent.tule.common.ImageUtils;

final class RotateCounterClockwiseTask implements Runnable {
    final UploadPreviewPhotoActivity activity;

    RotateCounterClockwiseTask(UploadPreviewPhotoActivity uploadpreviewphotoactivity) {
        this.activity = uploadpreviewphotoactivity;
    }

    public final void run() {
        try {
            // A nonzero code from loading aborts the rotation with that code shown as a toast.
            int i = activity.GetBmpbackFromFile(activity.mLittleBitmapPath);
            if (activity.mIsFinished) {
                return;
            }
            if (i != 0) {
                if (!activity.mIsFinished) {
                    activity.RunOnUI_closeDialog();
                    activity.RunOnUI_Toast(i);
                    activity.inselect = false;
                    activity.m_processing = false;
                }
            }
            else {
                try {
                    Bitmap b1 = ImageUtils.rotateBitmapDegrees(UploadPreviewPhotoActivity.bmp, -90F);
                    if (b1 != null) {
                        // Only a non-null result replaces the shared static bitmap and marks the
                        // photo changed, which SavePictureThread checks.
                        UploadPreviewPhotoActivity.bmp = b1;
                        activity.mIsChange = true;
                    }
                }
                catch (Exception e1) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        e1.printStackTrace();
                        activity.RunOnUI_Toast(-10);
                        activity.inselect = false;
                        activity.m_processing = false;
                    }
                    return;
                }
                // degree falls by 90 per run: from 90, one run gives 0, and from 0 it gives -90,
                // since no wrapping is done here.
                activity.degree = activity.degree + -90;
                i = activity.StoreBmpFile(activity.mLittleBitmapPath);
                if (activity.mIsFinished) {
                    return;
                }
                if (i != 0) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.RunOnUI_Toast(i);
                        activity.inselect = false;
                        activity.m_processing = false;
                    }
                }
                else {
                    activity.m_isOperate = true;
                    activity.setView();
                    UploadPreviewPhotoActivity.tmpHeight = UploadPreviewPhotoActivity.bmp.getHeight();
                    UploadPreviewPhotoActivity.tmpWidth = UploadPreviewPhotoActivity.bmp.getWidth();
                    UploadPreviewPhotoActivity.tmpRowSize = UploadPreviewPhotoActivity.bmp.getRowBytes();
                    activity.clearFilterCache();
                    try {
                        activity.mlastOpr = "none";
                        // Zero means success and records the filter with AddFilterHash; any other
                        // code is toasted and the flow continues to close the dialog.
                        i = activity.doFilter(activity.selectposition);
                        if (activity.mIsFinished) {
                            return;
                        }
                        if (i == 0) {
                            activity.inselect = false;
                            activity.AddFilterHash();
                        }
                        else {
                            activity.inselect = false;
                            if (activity.mIsFinished) {
                                return;
                            }
                            activity.RunOnUI_Toast(i);
                        }
                    }
                    catch (Exception e) {
                        // Here the dialog is closed only by the block below, and
                        // FilterFailToastTask shows the failure on the UI thread.
                        activity.inselect = false;
                        activity.runOnUiThread(new FilterFailToastTask(this));
                    }
                    // Reached after filter success, a filter error code or a filter exception.
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.m_processing = false;
                    }
                }
            }
        }
        catch (Exception e) {
            // Catches failures from loading, storing or refreshing; no toast is shown.
            if (!activity.mIsFinished) {
                activity.RunOnUI_closeDialog();
                activity.m_processing = false;
                e.printStackTrace();
                activity.inselect = false;
            }
        }
    }
}
