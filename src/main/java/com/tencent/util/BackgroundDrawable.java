/*
 * Paints opaque white, then the shared BaseActivity.mBackgroundBitmap at the top-left, unscaled
 * when its width equals the given width and otherwise scaled uniformly to it.
 */
package com.tencent.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tencent.pengyou.base.BaseActivity;

public final class BackgroundDrawable extends Drawable {
	private int width;
	private Paint paint = new Paint();
	private Matrix matrix;

	public BackgroundDrawable(int width1) {
		width = width1;
	}

	public final void draw(Canvas canvas) {
		canvas.drawARGB(255, 255, 255, 255);
		Bitmap bitmap1 = BaseActivity.mBackgroundBitmap;
		if (bitmap1 != null) {
			if (width == bitmap1.getWidth()) {
				canvas.drawBitmap(bitmap1, 0.0F, 0.0F, paint);
			} else {
				if (matrix == null) {
					matrix = new Matrix();
					// Cached after the first scaled draw; width 480 over a 720-pixel bitmap gives
					// 0.667 on both axes.
					float scale = (float) width / (float) bitmap1.getWidth();
					matrix.postScale(scale, scale);
					matrix.postTranslate(0.0F, 0.0F);
				}
				canvas.drawBitmap(bitmap1, matrix, paint);
			}
		}
	}

	public final int getOpacity() {
		// -1 is PixelFormat.OPAQUE, true because draw fills white first.
		return -1;
	}

	public final void setAlpha(int i) {
	}

	public final void setColorFilter(ColorFilter colorfilter) {
	}
}
