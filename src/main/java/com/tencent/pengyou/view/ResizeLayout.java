package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of screens with an input bar: it reports its size changes (as when the soft
 * keyboard opens or closes) to a LayoutChangeListener as new and old width and height.
 */
public class ResizeLayout extends LinearLayout {
	private LayoutChangeListener resizeListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(LayoutChangeListener listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onLayoutChanged(w, h, oldw, oldh);
		}
	}
}
