/*
 * Draws a bitmap centred in its bounds, transformed by one Matrix that setRotation and setScale
 * rebuild. The matrix applies the rotation first, then fitScale, which shrinks a quarter-turned
 * bitmap to the bounds width, then the caller's scale, all about the bounds centre. Bounds must be
 * set before these setters run, since they read getBounds(). The intrinsic sizes report the bitmap
 * size times the caller's scale only.
 */
package com.tencent.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class RotatableBitmapDrawable extends Drawable
{
  private Bitmap bitmap;
  private float displayScale = 1.0F;
  private float fitScale = 1.0F;
  private Matrix matrix = new Matrix();
  private Paint paint = new Paint();
  private int rotation;
  private float scale = 1.0F;

  public RotatableBitmapDrawable()
  {
  }

  public RotatableBitmapDrawable(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
  }

  public final Bitmap getBitmap()
  {
    return this.bitmap;
  }

  @Override
  public final int getIntrinsicHeight()
  {
    return (int)(this.bitmap.getHeight() * this.displayScale);
  }

  @Override
  public final int getIntrinsicWidth()
  {
    return (int)(this.bitmap.getWidth() * this.displayScale);
  }

  @Override
  public final int getOpacity()
  {
    return -3;
  }

  public final int getRotation()
  {
    return this.rotation;
  }

  public final float getScale()
  {
    return this.scale;
  }

  public final void recycle()
  {
    if (this.bitmap != null)
      this.bitmap.recycle();
  }

  @Override
  public final void setAlpha(int paramInt)
  {
    this.paint.setAlpha(paramInt);
  }

  @Override
  public final void setColorFilter(ColorFilter paramColorFilter)
  {
    this.paint.setColorFilter(paramColorFilter);
  }

  /**
   * An odd number of quarter turns sets fitScale to bounds width / bitmap height when the height
   * is larger, e.g. width 480 and height 960 give 0.5; otherwise fitScale keeps its previous
   * value. Even turns reset it to 1, negative odd turns give -1 and leave it unchanged, and the
   * caller's scale always resets to 1.
   */
  public final void setRotation(int paramInt)
  {
    this.rotation = paramInt;
    int i = getBounds().width();
    int j = this.bitmap.getHeight();
    int k = paramInt / 90 % 2;
    if (k == 1)
    {
      if (j > i)
        this.fitScale = ((float)i / j);
    }
    else if (k == 0)
      this.fitScale = 1.0F;
    setScale(1.0F);
    invalidateSelf();
  }

  public final void setScale(float paramFloat)
  {
    this.scale = paramFloat;
    this.displayScale = paramFloat;
    this.matrix.setRotate(this.rotation, getBounds().centerX(), getBounds().centerY());
    this.matrix.postScale(this.fitScale, this.fitScale, getBounds().centerX(), getBounds().centerY());
    this.matrix.postScale(paramFloat, paramFloat, getBounds().centerX(), getBounds().centerY());
    invalidateSelf();
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    if (this.bitmap != null)
    {
      paramCanvas.save();
      // Offsets the canvas by the bounds centre minus half the bitmap size; the matrix is then
      // applied on top of that offset.
      paramCanvas.translate(getBounds().centerX() - this.bitmap.getWidth() / 2, getBounds().centerY() - this.bitmap.getHeight() / 2);
      paramCanvas.drawBitmap(this.bitmap, this.matrix, this.paint);
      paramCanvas.restore();
    }
  }
}
