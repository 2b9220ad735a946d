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
			DetailActivity.access$100(activity);
			break;
		default:
		}
		// Returns false so the view still gets the touch after ACTION_DOWN calls access$100.
		return false;
	}
}
