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

/**
 * Rebuilds a drawable tree with bitmaps painted through the given shape. Drawables that are not
 * layer, state-list or bitmap drawables come back unchanged.
 */
public final class DrawableShaper
{
  private DrawableShaper()
  {
  }

  public static Drawable applyShape(Drawable paramDrawable, boolean paramBoolean, Shape paramShape)
  {
    Drawable localObject = paramDrawable;
    if ((paramDrawable instanceof LayerDrawable))
    {
      LayerDrawable localLayerDrawable1 = (LayerDrawable)paramDrawable;
      int i = localLayerDrawable1.getNumberOfLayers();
      Drawable[] arrayOfDrawable = new Drawable[i];
      for (int j = 0; j < i; j++)
      {
        int k = localLayerDrawable1.getId(j);
        boolean bool = false;
        if (k == 16908301)
          bool = true;
        else if (localLayerDrawable1.getId(j) == 16908303)
          bool = true;
        // Each layer gets its own clip flag from its id; the caller's flag is not passed down to
        // layers.
        arrayOfDrawable[j] = applyShape(localLayerDrawable1.getDrawable(j), bool, paramShape);
      }
      LayerDrawable localLayerDrawable2 = new LayerDrawable(arrayOfDrawable);
      // Ids are copied by index so lookups by layer id still work on the copy.
      for (i = 0; i < arrayOfDrawable.length; i++)
        localLayerDrawable2.setId(i, localLayerDrawable1.getId(i));
      localObject = localLayerDrawable2;
    }
    else if ((paramDrawable instanceof StateListDrawable))
    {
      localObject = (StateListDrawable)paramDrawable;
      StateListDrawable localStateListDrawable = new StateListDrawable();
      int n = ((StateListDrawable)localObject).getStateCount();
      for (int m = 0; m < n; m++)
      {
        // Each declared state set is copied with its child drawable, shaped for that state.
        int[] arrayOfInt = ((StateListDrawable)localObject).getStateSet(m);
        localStateListDrawable.addState(arrayOfInt, applyShape(((StateListDrawable)localObject).getStateDrawable(m), paramBoolean, paramShape));
      }
      localObject = localStateListDrawable;
    }
    else if ((paramDrawable instanceof BitmapDrawable))
    {
      Bitmap localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
      ShapeDrawable localShapeDrawable = new ShapeDrawable(paramShape);
      // The bitmap repeats horizontally and stretches its edge pixels vertically to fill the
      // shape.
      BitmapShader localBitmapShader = new BitmapShader(localBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
      localShapeDrawable.getPaint().setShader(localBitmapShader);
      if (paramBoolean)
        localObject = new ClipDrawable(localShapeDrawable, 3, 1);
      else
        localObject = localShapeDrawable;
    }
    return localObject;
  }
}
