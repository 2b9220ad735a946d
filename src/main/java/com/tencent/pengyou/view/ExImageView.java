package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView of the feed rows (icons, separators, borders).
 */
public class ExImageView extends ImageView {

	public ExImageView(Context context) {
		super(context);
	}

	public ExImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
