/*
 * ImageView that, after each draw, records the bottom edge of its visible area in window
 * coordinates whenever that edge moves. A ListItemMarker can be stored through
 * setOnImeUiChangeListener.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewCareIME extends ImageView {

	private ListItemMarker imeListener;
	private int lastBottom = 0;
	
	public ImageViewCareIME(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public ImageViewCareIME(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setOnImeUiChangeListener(ListItemMarker listener){
		imeListener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		Rect rect = new Rect();
		
		// getGlobalVisibleRect returns false when the view is fully clipped, and lastBottom then
		// keeps its old value.
		if(getGlobalVisibleRect(rect) && rect.bottom != lastBottom){
			lastBottom = rect.bottom;
		}
	}
	

}
