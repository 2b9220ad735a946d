/*
 * Holds a replaceable bitmap and reports its size. With no bitmap, both the width and the height
 * are 0.
 */
package com.tencent.util.crop;

import android.graphics.Bitmap;

/**
 * The bitmap an image view shows, with its size.
 */
public class CropRegion {

    private Bitmap bitmap;

    public CropRegion(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
