/*
 * Builds the first crop box for the activity's bitmap and installs it as the only highlight on the
 * image view, focused and stored as the activity's crop. It returns early once the bitmap is gone
 * or the activity is finishing. The box position is computed in bitmap pixels and handed to the
 * highlight together with the view's current image matrix.
 */
package com.tencent.util.crop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Puts the crop box on the shown image (on the UI thread): centered, four fifths of the shorter
 * side, with the requested aspect ratio when one was given.
 */
final class RunFaceDetection implements Runnable {

    private final CropImageActivity activity;

    RunFaceDetection(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.mBitmap == null || activity.isFinishing()) {
            return;
        }
        HighlightView hv = new HighlightView(activity.mImageView);
        int width = activity.mBitmap.getWidth();
        int height = activity.mBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Starts as a square whose side is four fifths of the shorter side, then shrinks one axis
        // to match the ratio. A 1000x600 bitmap gives 480; with a 16:9 ratio the height becomes
        // 480*9/16 = 270, and the box sits at (260, 165).
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        if (activity.mAspectX != 0 && activity.mAspectY != 0) {
            if (activity.mAspectX > activity.mAspectY) {
                cropHeight = cropWidth * activity.mAspectY / activity.mAspectX;
            } else {
                cropWidth = cropHeight * activity.mAspectX / activity.mAspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        Matrix imageMatrix = activity.mImageView.getImageMatrix();
        hv.setup(imageMatrix, imageRect, cropRect, activity.mCircleCrop,
                activity.mAspectX != 0 && activity.mAspectY != 0);
        // Clearing first keeps exactly one crop box on the view.
        activity.mImageView.highlights.clear();
        activity.mImageView.highlights.add(hv);
        hv.focused = true;
        activity.mCrop = hv;
        activity.mImageView.invalidate();
    }
}
