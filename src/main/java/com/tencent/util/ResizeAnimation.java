/*
 * Animates a view's layout width and height linearly from start to end values over 300 ms.
 */
package com.tencent.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation {
	private float fromHeight;
	private float endWidth;
	private float toHeight;
	private float width;
	private View view;

	public ResizeAnimation(View paramView, float fromWidth,
			float fromHeight, float toWidth, float toHeight) {
		this.toHeight = toHeight;
		this.endWidth = toWidth;
		this.fromHeight = fromHeight;
		this.width = fromWidth;
		this.view = paramView;
		setDuration(300L);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// Each frame writes the interpolated sizes, truncated to int, into the existing layout
		// params and requests a layout. For example, height 100 to 300 at time 0.25 gives 150. The
		// view must already have layout params.
		float f = this.fromHeight + (this.toHeight - this.fromHeight) * interpolatedTime;
		ViewGroup.LayoutParams localLayoutParams = this.view.getLayoutParams();
		localLayoutParams.height = ((int) f);
		localLayoutParams.width = ((int) (this.width + (this.endWidth - this.width) * interpolatedTime));
		this.view.requestLayout();
	}
}
