package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout of the feed rows; the feed row and its sections are built from it.
 */
public class ExLinearLayout extends LinearLayout {

	public ExLinearLayout(Context context) {
		super(context);
	}

	public ExLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
