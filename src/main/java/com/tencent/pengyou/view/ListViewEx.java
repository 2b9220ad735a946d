/*
 * ListView that calls a ListLayoutListener after every child-drawing pass, so the listener runs on
 * each redraw of the list, such as every frame of a scroll, and not only when the layout changes.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEx extends ListView
{
	private ListLayoutListener layoutListener;
	
	public ListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ListViewEx(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public void setOnLayoutListener(ListLayoutListener listener)
	{
		layoutListener=listener;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) 
	{
		super.dispatchDraw(canvas);
		// Runs after super.dispatchDraw, so the children are already drawn; with no listener set,
		// nothing is called.
		if(layoutListener!=null)
		    layoutListener.onLayoutChange();
		
	}

}
