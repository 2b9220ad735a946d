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
		setOrientation(VERTICAL);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A screen stacks its content above its input bar unless the layout says otherwise.
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
			setOrientation(VERTICAL);
		}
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
