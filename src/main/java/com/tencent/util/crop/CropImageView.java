/*
 * An image view that overlays HighlightView crop boxes on a zoomable image and lets the user drag
 * or resize them. Whenever the base view zooms, pans or lays out, it brings every box's matrix in
 * line with the image matrix, so each box stays on the same image region. A press picks a box,
 * movement deltas are fed to it, and release zooms to fit the box and recenters the image.
 */
package com.tencent.util.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase
{
  /**
   * Set by CropImageActivity in onCreate; onTouchEvent casts it to read mSaving.
   */
  Context activity;
  ArrayList highlights = new ArrayList();
  private HighlightView activeView = null;
  private int dragHandle;
  private float lastX;
  private float lastY;

  public CropImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Pans so the box's draw rectangle returns inside the view's edges; a left overshoot takes
   * priority over a right one, and a top over a bottom. For example, a left edge 20 pixels past
   * the view's left gives i=20, which pans right by 20.
   */
  private void keepInBounds(HighlightView paramHighlightView)
  {
    Rect localRect = paramHighlightView.drawRect;
    int i = Math.max(0, getLeft() - localRect.left);
    int j = Math.min(0, getRight() - localRect.right);
    int k = Math.max(0, getTop() - localRect.top);
    int m = Math.min(0, getBottom() - localRect.bottom);
    if (i == 0) {
      i = j;
    }
    if (k != 0) {
      m = k;
    }
    if ((i != 0) || (m != 0)) {
      panBy(i, m);
    }
  }

  private void zoomToView(HighlightView paramHighlightView)
  {
    Rect localRect = paramHighlightView.drawRect;
    float boxWidth = localRect.width();
    float boxHeight = localRect.height();
    // Picks a scale at which the box fills about 60% of the view along the tighter dimension,
    // never below 1. For example, a 200x200 box in a 600x800 view at scale 1 gives min(1.8, 2.4) =
    // 1.8.
    float targetScale = Math.max(1.0F, Math.min(getWidth() / boxWidth * 0.6F, getHeight() / boxHeight * 0.6F) * getScale());
    // Relative changes of 10% or less are skipped; for 1.8 against 1, the change is 0.8/1.8, about
    // 0.44, so the zoom animates.
    if (Math.abs(targetScale - getScale()) / targetScale > 0.1D)
    {
      float[] localPoint = { paramHighlightView.cropRect.centerX(), paramHighlightView.cropRect.centerY() };
      // Maps the crop center from image to screen coordinates to use as the zoom pivot.
      getImageMatrix().mapPoints(localPoint);
      animateZoomTo(targetScale, localPoint[0], localPoint[1]);
    }
    keepInBounds(paramHighlightView);
  }

  @Override
  protected final void zoomTo(float scale, float centerX, float centerY)
  {
    // The matrices are copied after super runs so the boxes follow the new zoom.
    super.zoomTo(scale, centerX, centerY);
    Iterator localIterator = this.highlights.iterator();
    while (localIterator.hasNext())
    {
      HighlightView localHighlightView = (HighlightView)localIterator.next();
      localHighlightView.matrix.set(getImageMatrix());
      localHighlightView.invalidate();
    }
  }

  @Override
  protected final void postTranslate(float dx, float dy)
  {
    super.postTranslate(dx, dy);
    for (int i = 0; i < this.highlights.size(); i++)
    {
      HighlightView localHighlightView = (HighlightView)this.highlights.get(i);
      localHighlightView.matrix.postTranslate(dx, dy);
      localHighlightView.invalidate();
    }
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // While saving, touches are ignored and reported as not consumed.
    if (((CropImageActivity)this.activity).mSaving) {
      return false;
    }
    switch (paramMotionEvent.getAction())
    {
    case 0:
      for (int i = 0; i < this.highlights.size(); i++)
      {
        HighlightView localHighlightView = (HighlightView)this.highlights.get(i);
        int j = localHighlightView.getHit(paramMotionEvent.getX(), paramMotionEvent.getY());
        // Hit code 1 is treated as a miss. The first box hit takes the gesture, and code 32
        // selects moving rather than resizing.
        if (j != 1)
        {
          this.dragHandle = j;
          this.activeView = localHighlightView;
          this.lastX = paramMotionEvent.getX();
          this.lastY = paramMotionEvent.getY();
          this.activeView.setMode(j == 32 ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
          break;
        }
      }
      break;
    case 1:
      if (this.activeView != null)
      {
        zoomToView(this.activeView);
        this.activeView.setMode(HighlightView.ModifyMode.None);
      }
      this.activeView = null;
      break;
    case 2:
      if (this.activeView != null)
      {
        // Passes the deltas since the previous event, so the box moves step by step.
        this.activeView.handleMotion(this.dragHandle, paramMotionEvent.getX() - this.lastX, paramMotionEvent.getY() - this.lastY);
        this.lastX = paramMotionEvent.getX();
        this.lastY = paramMotionEvent.getY();
        keepInBounds(this.activeView);
      }
      break;
    default:
      break;
    }
    // Release always recenters the image; a move recenters it only at scale 1.
    switch (paramMotionEvent.getAction())
    {
    case 1:
      center();
      break;
    case 2:
      if (getScale() == 1.0F) {
        center();
      }
      break;
    default:
      break;
    }
    // Returning true keeps the move and up events of the gesture coming to this view.
    return true;
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    for (int i = 0; i < this.highlights.size(); i++) {
      ((HighlightView)this.highlights.get(i)).draw(paramCanvas);
    }
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Matrices are not synced until a bitmap is displayed.
    if (this.bitmapDisplayed.getBitmap() != null)
    {
      Iterator localIterator = this.highlights.iterator();
      while (localIterator.hasNext())
      {
        HighlightView localHighlightView = (HighlightView)localIterator.next();
        localHighlightView.matrix.set(getImageMatrix());
        localHighlightView.invalidate();
        // Focused boxes are zoomed to again, since the layout may have changed the view's size.
        if (localHighlightView.focused) {
          zoomToView(localHighlightView);
        }
      }
    }
  }
}
