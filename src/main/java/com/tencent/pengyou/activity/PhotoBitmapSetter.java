/*
 * A Runnable that puts the given bitmap on the big photo view of the owner's activity; since it
 * changes a view, it must run on Android's main thread.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;

final class PhotoBitmapSetter implements Runnable {
    
    private Bitmap bitmap;
    private LocalPhotoScaleRunnable owner;
    
    PhotoBitmapSetter(LocalPhotoScaleRunnable o, Bitmap b) {
        owner = o;
        bitmap = b;
    }
    
    @Override
    public final void run() {
        owner.activity.mBigPhoto.setImageBitmap(bitmap);
    }
}
