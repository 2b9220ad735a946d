/*
 * Interpolator for SlideWorkSpace that returns the phase unchanged unless the static bounceEnabled
 * is set, in which case it remaps it using bounceOffset.
 */
package com.tencent.pengyou.view;

import android.view.animation.Interpolator;

public final class SlideWorkSpaceInterpolator implements Interpolator {

	/** 所属的SlideWorkSpace */
	private SlideWorkSpace workSpace;

	/** 构造方法 */
	public SlideWorkSpaceInterpolator(SlideWorkSpace view) {
		workSpace = view;
	}

	/** 获取实时动画态势参数 */
	public final float getInterpolation(float phase) {
		// 启用回弹时对插值进行变换
		if (SlideWorkSpace.bounceEnabled) {
			// With bounceOffset 0.1, phase 0 maps to -0.2 and is reflected to 0.0, phase 0.05 maps
			// to -0.06, and phase 1 stays 1.0.
			phase = (1.0F + SlideWorkSpace.bounceOffset * 2.0F) * phase - SlideWorkSpace.bounceOffset * 2.0F;
			if (phase < -SlideWorkSpace.bounceOffset) {
				phase = -(phase + SlideWorkSpace.bounceOffset * 2.0F);
			}
		}
		return phase;
	}
}
