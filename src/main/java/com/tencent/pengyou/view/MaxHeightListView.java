/*
 * Sizes a ListView to fit its rows up to a cap: the cap comes from a styled attribute, and
 * onMeasure measures with an unbounded height, derives one row's height, then picks either the
 * content height plus a fixed top padding or the cap.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.StyleableIds;

public class MaxHeightListView extends ListView{
	
	private float maxHeight;
	private float topPadding;

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAttributes(context, attrs);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.styleableRadiusAttrs);
		
		// Attribute index 0 gives the cap in pixels, or 50 pixels when it is unset.
		maxHeight = attributes.getDimension(0, 50);
		
		attributes.recycle();
		
		topPadding = context.getResources().getDimension(R.dimen.nearperson_top_padding);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		final int expandSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); 
        // An UNSPECIFIED height spec makes ListView measure its padding, both fading edges and one
        // row, so the next lines can recover that row's height.
        super.onMeasure(widthMeasureSpec, expandSpec);
        
        int itemCount = getCount();
        
        int oneItemHeight = getMeasuredHeight() - (getListPaddingTop() + getListPaddingBottom() + (getVerticalFadingEdgeLength() << 1));
        int listPadding = getListPaddingTop() + getListPaddingBottom();
		
		// Example: 10 px of padding and 3 rows of 40 px give 130; under a 200 px cap the height is
		// 130 plus topPadding, otherwise the cap.
		if (listPadding + itemCount * oneItemHeight < maxHeight) {
			setMeasuredDimension(getMeasuredWidth(), listPadding + itemCount * oneItemHeight + (int)topPadding);
		} else {
			setMeasuredDimension(getMeasuredWidth(), (int)maxHeight);
		}
	}
	
	

}
