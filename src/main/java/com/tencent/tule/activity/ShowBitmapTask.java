/*
 * Puts the shared static bitmap into mShowView and redraws it, unless the activity has finished or
 * the view is null.
 */
package com.tencent.tule.activity;

final class ShowBitmapTask implements Runnable {
    private UploadPreviewPhotoActivity activity;
    
    ShowBitmapTask(UploadPreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.mIsFinished && activity.mShowView != null) {
            activity.mShowView.setImageBitmap(UploadPreviewPhotoActivity.bmp);
            activity.mShowView.invalidate();
        }
    }
}
