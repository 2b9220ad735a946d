package com.tencent.pengyou.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * @ClassName: SlideOutClickListener.java
 * @Function: 切换到第二个标签的点击事件响应
 * 
 */
final class SlideOutClickListener implements View.OnClickListener {

	/** 父容器View */
	private final AlbumChooserView chooserView;

	/** 构造函数 */
	SlideOutClickListener(AlbumChooserView view) {
		chooserView = view;
	}

	public final void onClick(View v) {
		// A click on the tab already showing does nothing.
		if (chooserView.currentTab != 1) {
			// Opening the album list loads the albums only when none are loaded yet.
			if (chooserView.albumList.size() == 0) {
				AlbumChooserView.startLoadAlbums(chooserView);
			}
			// The indicator slides right by half the flipper width, e.g. 240 px for a 480 px
			// flipper; fillAfter keeps it there after the 300 ms run.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, chooserView.viewFlipper.getWidth() / 2, 0, 0f);
			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			chooserView.sendIndicator.startAnimation(translateAnimation);
			chooserView.switchTab(1);
		}
	}
}
