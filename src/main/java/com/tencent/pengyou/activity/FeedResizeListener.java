package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.LayoutChangeListener;

final class FeedResizeListener implements LayoutChangeListener
{
	final CircleDetailFeedActivity activity;

	FeedResizeListener(CircleDetailFeedActivity feed)
	{
		this.activity = feed;
	}
	
    @Override
	public final void onLayoutChanged(int w, int h, int oldw, int oldh)
	{
        String logMessage = "----OnResize" + " w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh;
		// Only a shrink scrolls, e.g. h 600 after oldh 1000; equal or growing heights do nothing.
		if (h < oldh)
		{	// the view got shorter
			int n = activity.commentsListView.getCount();
			// An empty list has no comment to scroll to.
			if (n > 0)
			{
				// scroll to last comment position
				// but height of the ListView did not change immediately
				activity.handlerProfile.post(new CommentScrollRunnable(this, n));
			}
		}
	}
}
