/*
 * Rebuilds a drawable tree so that each bitmap leaf is drawn through a given Shape. Layer and
 * state-list drawables are copied recursively, keeping their ids or state sets. Bitmap drawables
 * become ShapeDrawables painted by a bitmap shader, and any other drawable is returned unchanged.
 * The clip flag wraps a shaped leaf in a ClipDrawable; it is set per layer from the layer id and
 * passed down unchanged through state lists.
 */
package com.tencent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;

public final class DrawableShaper
{
  private DrawableShaper()
  {
  }

  public static Drawable applyShape(Drawable paramDrawable, boolean paramBoolean, Shape paramShape)
  {
    Drawable drawable = paramDrawable;
    if ((paramDrawable instanceof LayerDrawable))
    {
      LayerDrawable sourceLayers = (LayerDrawable)paramDrawable;
      int i = sourceLayers.getNumberOfLayers();
      Drawable[] layers = new Drawable[i];
      for (int j = 0; j < i; j++)
      {
        int k = sourceLayers.getId(j);
        boolean clip = false;
        // Only the two layer ids tested here get clipping; every other layer is shaped without it,
        // whatever flag the caller passed.
        if (k == 16908301)
          clip = true;
        else if (sourceLayers.getId(j) == 16908303)
          clip = true;
        layers[j] = applyShape(sourceLayers.getDrawable(j), clip, paramShape);
      }
      LayerDrawable shapedLayers = new LayerDrawable(layers);
      // The new LayerDrawable starts without ids, so each source id is copied back by index and
      // lookups by layer id keep finding the shaped layers.
      for (i = 0; i < layers.length; i++)
        shapedLayers.setId(i, sourceLayers.getId(i));
      drawable = shapedLayers;
    }
    else if ((paramDrawable instanceof StateListDrawable))
    {
      drawable = (StateListDrawable)paramDrawable;
      StateListDrawable localStateListDrawable = new StateListDrawable();
      int n = ((StateListDrawable)drawable).getStateCount();
      for (int m = 0; m < n; m++)
      {
        // Each declared state set is copied with its child drawable, shaped for that state.
        int[] stateSet = ((StateListDrawable)drawable).getStateSet(m);
        localStateListDrawable.addState(stateSet, applyShape(((StateListDrawable)drawable).getStateDrawable(m), paramBoolean, paramShape));
      }
      drawable = localStateListDrawable;
    }
    else if ((paramDrawable instanceof BitmapDrawable))
    {
      Bitmap localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
      ShapeDrawable localShapeDrawable = new ShapeDrawable(paramShape);
      // The shader repeats the bitmap horizontally and clamps it vertically, so edge rows stretch
      // when the shape is taller than the bitmap.
      BitmapShader localBitmapShader = new BitmapShader(localBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
      localShapeDrawable.getPaint().setShader(localBitmapShader);
      // A clipped leaf shows only as much of the shape as the ClipDrawable's level allows.
      if (paramBoolean)
        drawable = new ClipDrawable(localShapeDrawable, 3, 1);
      else
        drawable = localShapeDrawable;
    }
    return drawable;
  }
}
