package com.tencent.util.crop;

/**
 * The background part of placing the crop box: waits until the image view has been laid out,
 * then has the box placed on the UI thread.
 */
final class FaceDetectionJob implements Runnable {

    private final CropImageActivity activity;

    FaceDetectionJob(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        for (int i = 0; i < 50 && activity.mImageView.getWidth() == 0 && !activity.isFinishing(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        activity.mHandler.post(activity.mRunFaceDetection);
    }
}
