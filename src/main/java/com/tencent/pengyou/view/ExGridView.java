package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid placed inside a scrolling page: it measures to the full height of all its rows instead
 * of scrolling by itself.
 */
public class ExGridView extends GridView {

	public ExGridView(Context context) {
		super(context);
	}

	public ExGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size an AT_MOST spec can carry lets every row be laid out.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
