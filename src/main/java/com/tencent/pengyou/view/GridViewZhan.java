/*
 * Draws a grid and, once a positive people count is set, paints a count label just past the
 * bottom-right corner of the last visible child. Text colour, size and the x and y offsets come
 * from styled attributes read in the two-argument constructor. The Paint is built on the first
 * draw that needs it and then reused for every later label.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.tencent.pengyou.StyleableIds;

/**
 * 带赞人数显示的GridView
 */
public class GridViewZhan extends GridView
{
	/**
	 * -1 means no count has been set; only values above zero draw a label, so 0 also hides it.
	 */
	private int peopleCount = -1;
	
	private int textSize = 20;
	private int textColor = 0xFFFFFFFF;
	
	private Paint paint;
	
	private int offsetX;
	private int offsetY;
	
	public GridViewZhan(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public GridViewZhan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableFrameAttrs);
		textColor = a.getColor(0, 0xFF000000);
		textSize = (int)a.getDimension(1, 20);
		offsetX = (int) a.getDimension(2, 0);
		offsetY = (int) a.getDimension(3, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// The label is drawn after super.onDraw, so it sits on top of the grid's own drawing.
		if(peopleCount > 0)
		{
			// On an empty grid the index is -1, and getChildAt returns null for an out-of-range
			// index, which the check below handles.
			View last = getChildAt(getChildCount() - 1);
			if (last == null)
			{
				return;
			}
			
			String text = "等"+peopleCount+"赞";

			int x = last.getRight();
			int y = last.getBottom();

			if (paint == null) 
			{
				paint = new Paint();
				paint.setColor(textColor);
				paint.setTextSize(textSize);
				paint.setAntiAlias(true);
			}
			
			// The baseline is the child's bottom minus descent plus ascent (ascent is negative)
			// minus offsetY, which lifts the text above that edge. For example, bottom 200,
			// descent 5, ascent -18 and offsetY 0 give a baseline of 177.
			canvas.drawText(text, x + offsetX, y - paint.descent() + (paint.ascent()) - offsetY, paint);
		}
	}
	
	/**
	 * No invalidate here: the new count shows on the grid's next redraw.
	 */
	public void setPeopleCount(int count)
	{
		peopleCount = count;
	}

}
