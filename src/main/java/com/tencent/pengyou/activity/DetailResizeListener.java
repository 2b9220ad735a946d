/*
 * Reacts to the detail layout getting shorter by posting a ListSelectRunnable, carrying the list's
 * item count, onto the activity's profile handler.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.LayoutChangeListener;

final class DetailResizeListener implements LayoutChangeListener
{
	final DetailActivity activity;
	
	DetailResizeListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLayoutChanged(int w, int h, int oldw, int oldh)
	{
		String testString = "----OnResize w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh;
		// Only a shrink counts; a taller or equal height does nothing, and an empty list posts
		// nothing.
		if (h < oldh)
		{
			int count = activity.listView.getCount();
			if (count > 0)
			{
				activity.handlerProfile.post(new ListSelectRunnable(this, count));
			}
		}
	}
}
