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

	public ResizeAnimation(View paramView, float paramFloat1,
			float paramFloat2, float paramFloat3, float paramFloat4) {
		this.toHeight = paramFloat4;
		this.endWidth = paramFloat3;
		this.fromHeight = paramFloat2;
		this.width = paramFloat1;
		this.view = paramView;
		setDuration(300L);
	}

	@Override
	protected final void applyTransformation(float paramFloat, Transformation paramTransformation) {
		float f = this.fromHeight + (this.toHeight - this.fromHeight) * paramFloat;
		ViewGroup.LayoutParams localLayoutParams = this.view.getLayoutParams();
		localLayoutParams.height = ((int) f);
		localLayoutParams.width = ((int) (this.width + (this.endWidth - this.width) * paramFloat));
		this.view.requestLayout();
	}
}
