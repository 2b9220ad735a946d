package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoticon panel of the input bars: pages of emoticon grids side by side, with a row of page
 * dots under them.
 */
public class EmoView extends SlideView {

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
