/*
 * Runnable that redraws UploadPreviewPhotoActivity through setView, skipping the call once the
 * activity has been marked finished.
 */
package com.tencent.tule.activity;

final class UploadPreviewRefreshTask implements Runnable {
    // fields
    private UploadPreviewPhotoActivity activity;

    // constructors
    UploadPreviewRefreshTask(UploadPreviewPhotoActivity p) {
        this.activity = p;
    }

    // public methods
    public final void run() {
        if (!activity.mIsFinished) {
            activity.setView();
        }
    }
}
