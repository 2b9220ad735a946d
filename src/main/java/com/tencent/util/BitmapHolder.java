/*
 * Mutable public pair of a Bitmap and an int index.
 */
package com.tencent.util;

import android.graphics.Bitmap;

public final class BitmapHolder {

    public int index;
    public Bitmap bitmap;
}
