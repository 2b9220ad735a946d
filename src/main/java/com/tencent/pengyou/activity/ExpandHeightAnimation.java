/*
 * Animates a view's height from fromHeight to toHeight over 300 ms, and pins its width to
 * fixedWidth on every frame.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandHeightAnimation extends Animation
{
  private float fromHeight;
  private float toHeight;
  private float fixedWidth;
  private ChirpListActivity activity;
  private float toWidth;
  private View view;

  public ExpandHeightAnimation(ChirpListActivity paramChirpListActivity, View paramView, float fixedWidth, float fromHeight, float toWidth, float toHeight)
  {
    this.activity = paramChirpListActivity;
    this.toHeight = toHeight;
    this.toWidth = toWidth;
    this.fromHeight = fromHeight;
    this.fixedWidth = fixedWidth;
    this.view = paramView;
    setDuration(300L);
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    // The height is interpolated linearly. For example, from 100 to 300 at time 0.5 gives 200, and
    // the int cast truncates any fraction.
    float f = (this.toHeight - this.fromHeight) * interpolatedTime + this.fromHeight;
    ViewGroup.LayoutParams localLayoutParams = this.view.getLayoutParams();
    localLayoutParams.height = ((int)f);
    localLayoutParams.width = ((int)this.fixedWidth);
    String str = "view height is " + localLayoutParams.height;
    // The layout pass is requested on every frame, because changing the LayoutParams fields alone
    // does not resize the view.
    this.view.requestLayout();
  }
}
