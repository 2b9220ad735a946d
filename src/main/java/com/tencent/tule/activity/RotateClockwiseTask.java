/*
 * Worker that rotates the preview photo of UploadPreviewPhotoActivity 90 degrees clockwise and
 * re-applies the selected filter. It reloads the static bitmap from mLittleBitmapPath, rotates it,
 * adds 90 to degree, stores it back, refreshes the view and recorded dimensions, clears the filter
 * cache and reruns doFilter. mIsFinished is checked after each slow step so a finished activity is
 * left alone, and every exit path it reaches while the activity lives clears m_processing and
 * closes the dialog.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;

import com.tencent.tule.common.ImageUtils;

final class RotateClockwiseTask implements Runnable {
    final UploadPreviewPhotoActivity activity;

    RotateClockwiseTask(UploadPreviewPhotoActivity uploadpreviewphotoactivity) {
        this.activity = uploadpreviewphotoactivity;
    }

    public final void run() {
        try {
            // A nonzero return is an error code and is passed as is to RunOnUI_Toast.
            int i = activity.GetBmpbackFromFile(activity.mLittleBitmapPath);
            // Stops silently once the activity is finished, skipping dialog and toast.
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
                    // The bitmap is a static field shared with the activity and the other rotate
                    // task; a null result leaves it unchanged.
                    Bitmap b1 = ImageUtils.rotateBitmapDegrees(UploadPreviewPhotoActivity.bmp, 90F);
                    if (b1 != null) {
                        UploadPreviewPhotoActivity.bmp = b1;
                        activity.mIsChange = true;
                    }
                }
                catch (Exception e1) {
                    // A rotation exception reports code -10 and returns before degree or the
                    // stored file change.
                    e1.getMessage();
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.RunOnUI_Toast(-10);
                        activity.inselect = false;
                        activity.m_processing = false;
                    }
                    return;
                }
                // degree accumulates: starting at 0, three clockwise runs give 270; it is not
                // wrapped into 0 to 359 here.
                activity.degree = activity.degree + 90;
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
                        i = activity.doFilter(activity.selectposition);
                        if (activity.mIsFinished) {
                            return;
                        }
                        // Zero means the filter succeeded and AddFilterHash is called; a nonzero
                        // code is shown as a toast and falls through to close the dialog below.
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
                        if (activity.mIsFinished) {
                            return;
                        }
                        // On a filter exception the dialog is closed here and again below, and
                        // ShowFilterFailToastTask shows the failure message on the UI thread.
                        activity.RunOnUI_closeDialog();
                        activity.m_processing = false;
                        activity.inselect = false;
                        activity.runOnUiThread(new ShowFilterFailToastTask(this));
                    }
                    // Closes the progress dialog and clears the processing flag after both filter success and
                    // filter failure, provided the activity is still alive.
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.m_processing = false;
                    }
                }
            }
        }
        catch (Exception e2) {
            // Catches failures from loading, storing or refreshing; no toast is shown on this
            // path.
            if (!activity.mIsFinished) {
                activity.RunOnUI_closeDialog();
                activity.m_processing = false;
                e2.getMessage();
                activity.inselect = false;
            }
        }
    }
}
