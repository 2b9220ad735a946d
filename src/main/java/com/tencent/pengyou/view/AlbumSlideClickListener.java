/*
 * Handles a click that brings an AlbumChooserView back to tab 0. When another tab is showing, it
 * slides sendIndicator in from half the flipper's width to its resting place over 300 ms and keeps
 * that end position. It then calls switchTab(0).
 */
package com.tencent.pengyou.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class AlbumSlideClickListener implements View.OnClickListener
{
	private AlbumChooserView chooserView;

	AlbumSlideClickListener(AlbumChooserView chooserview)
	{
		
		super();
		this.chooserView = chooserview;
	}

	@Override
	public final void onClick(View view)
	{
		int index = 0;
		// Clicking while tab 0 is already current does nothing, so the indicator is not animated
		// again.
		if (this.chooserView.currentTab != index)
		{
			int i = this.chooserView.viewFlipper.getWidth();
			TranslateAnimation translateanimation = new TranslateAnimation(i / 2, 0f, 0f, 0f);
			translateanimation.setDuration(300L);
			int k = 1;
			translateanimation.setFillAfter(k!=0);
			this.chooserView.sendIndicator.startAnimation(translateanimation);
			this.chooserView.switchTab(index);
		}
	}
}
