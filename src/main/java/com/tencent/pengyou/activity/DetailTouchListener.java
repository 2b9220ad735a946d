package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class DetailTouchListener implements View.OnTouchListener
{
	private DetailActivity	activity;
	
	DetailTouchListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			activity.resetEdit2();
			break;
		default:
		}
		// Returns false so the view still gets the touch after ACTION_DOWN calls resetEdit2.
		return false;
	}
}
