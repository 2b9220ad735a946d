/*
 * Vertical index bar. Letters from a string-array resource are drawn evenly spaced down a column.
 * Touches map the y position to a letter slot and report the start, each change and the end to a
 * LetterTouchListener. While touched, a background drawable and a hit-point bitmap at the finger's
 * height are drawn. Text colour and size, top and bottom padding, and right inset come from styled
 * attributes at indexes 0 to 4.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.StyleableIds;
import com.tencent.pengyou.base.App;

public class LetterListView extends View {

	private LetterTouchListener listener;  //字母被点击时的监听

	private Paint paint;   //画笔

	private float textSize = 14;  //字体大小

	private int textColor = 0xffc5c5c5; // 字体颜色

	private String currentLetter; //当前点击的字母或者滑动之前的字母

	private boolean touching = false;    //表明是否有点击事件的标识

	private float touchX;   //点击事件的x坐标

	private float touchY;   //点击事件的y坐标

	private String[] letters; //索引字母
	
	private int paddingTop = 1; 
	private int paddingBottom = 1;
	
	private Bitmap hitPointBitmap;  //点击位置标记
	private Drawable background; //点击时的背景
	
	private int rightInset = 2;
	
	public LetterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		//设置颜色和ABC大小
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableShadowAttrs, defStyle, 0);
		textColor = a.getColor(0, textColor);
		textSize = a.getDimension(1, textSize);
		paddingTop = a.getDimensionPixelSize(2, 1);
		paddingBottom = a.getDimensionPixelSize(3, 1);
		rightInset = a.getDimensionPixelSize(4, 2);
		a.recycle();
		
		//画笔
		this.paint = new Paint();
		//设置字体颜色
		paint.setColor(textColor);
		//设置字体大小
		paint.setTextSize(textSize);
		//是否使用抗锯齿功能
		paint.setAntiAlias(true);
		// With centre alignment, the x passed to drawText is the middle of the column.
		paint.setTextAlign(Paint.Align.CENTER);
		
		letters = this.getResources().getStringArray(R.array.letter_list);
		hitPointBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.ic_hit_point)).getBitmap();
		background = this.getResources().getDrawable(R.drawable.bg_indexbar);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		final float x = event.getX();
		final float y = event.getY();

		touchX = x;
		touchY = y;

		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN: 
		{
			// touching is set even when y falls outside every slot, so the background shows before
			// any letter is chosen.
			touching = true;
			String letter = getLetterAt(y);
			if(letter != null) 
			{
				currentLetter = letter;
				if(listener != null)
					listener.onStartTouch(currentLetter);
				this.invalidate();
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: 
		{
			touching = false;
			// The background drawable is drawn only while touching, and setting a background also
			// triggers a redraw that removes it and the marker.
			this.setBackgroundColor(Color.TRANSPARENT);	
			if(listener != null) 
				listener.onEndTouch();
			break;
		}

		case MotionEvent.ACTION_MOVE: 
		{
			String letter = getLetterAt(y);
			// The listener fires only when the slot changes. Moving outside the bar gives null, so
			// the last letter is kept.
			if(letter != null && !letter.equals(currentLetter)) 
			{
				currentLetter = letter;
				if(listener != null)
					listener.onLetterChanged(currentLetter);
				this.invalidate();
			}
			break;
		}

		default:
			break;
		}

		// 一定要return true,不然后面的不会被触发
		return true;
	}
	
	//根据y坐标取对应的字母
	private String getLetterAt(float eventY) 
	{
		String[] list = letters;

		// Example: height 262 with 1 px padding on each side and 26 letters gives 10 px slots; y
		// 55 gives (55-1)/10 = 5.4, so index 5. A y between 0 and paddingTop yields a small
		// negative value that the int cast truncates to 0, so it still maps to the first letter.
		float baseY = getHeight() - paddingTop - paddingBottom;
		
		float textAreaHeight = baseY / letters.length;

		int eventIndex = (int)((eventY - paddingTop) / textAreaHeight);
		
		if(eventIndex <0 || eventIndex >= letters.length)
		{
			return null;
		}
		else
		{
			return list[eventIndex];
		}
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		//显示背景
		if(background != null && touching)
		{
			int l = 0;
			// The background's top offset scales with screen density.
			int t = (int)(6*App.density);  //去掉该数值可以显示全屏的背景色
			int r = getRight() - getLeft() - rightInset;
			int b = getBottom() - getTop();
			background.setBounds(l, t, r, b);
			background.draw(canvas);
		}
		
		float width = getWidth();
		float height = getHeight() - paddingTop - paddingBottom;

		//设置每个字母之间的间距
		final int length = letters.length;
		float textAreaHeight = height / length;

		Paint pt = paint;

		String[] list = letters;
		
		// Counting from 1 puts each baseline at the bottom of its slot. With 10 px slots and
		// paddingTop 1, the first letter's baseline is at y = 11.
		for(int i = 1; i <= length; ++i) 
		{
			float x = (width-rightInset) / 2;
			float y = paddingTop +  i * textAreaHeight;
			canvas.drawText(list[i-1], x , y, pt);
		}

		if(touching) 
		{
			Bitmap bitmap = hitPointBitmap;
			// The marker is centred on the letter column and on the finger's y position.
			canvas.drawBitmap(bitmap, (width-rightInset) / 2 - bitmap.getWidth() / 2, touchY - bitmap.getHeight() / 2, pt);
		}

		// View's own onDraw draws nothing, so calling it last leaves the drawing above unchanged.
		super.onDraw(canvas);
	}

	public void setOnTouchingLetterChangedListener(LetterTouchListener listener) 
	{
		this.listener = listener;
	}

}
