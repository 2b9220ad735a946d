/*
 * Decodes the photo at mPhotoPathString to fit mViewWidth by mViewHeight with ImageUtil's FIT
 * scaling. It then posts PhotoBitmapSetter with the bitmap through runOnUiThread, so the view
 * changes on the UI thread. A null decode posts nothing.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;

import com.tencent.util.ImageUtil;

final class LocalPhotoScaleRunnable implements Runnable {
    final LocalAlbumBigPhotoActivity activity;

    LocalPhotoScaleRunnable(final LocalAlbumBigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap decodeScaledBitmap = ImageUtil.decodeScaledBitmap(this.activity.mPhotoPathString, this.activity.mViewWidth, this.activity.mViewHeight, ImageUtil.ScalingType.FIT);
        if (decodeScaledBitmap != null) {
            this.activity.runOnUiThread(new PhotoBitmapSetter(this, decodeScaledBitmap));
        }
    }
}
