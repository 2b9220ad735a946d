/*
 * On each scroll, passes the first visible position and visible count to the viewer's loader
 * thread. It does this only when the first visible position has changed, so repeated callbacks at
 * one offset do not wake the loader. Scroll state changes are ignored.
 */
package com.tencent.tule.activity;

import android.widget.AbsListView;

final class RescoScrollListener implements AbsListView.OnScrollListener {
	private RescoViewer viewer;
	private int lastFirstVisible;

	RescoScrollListener(RescoViewer activity) {
		this(activity, (byte) 0);
	}

	private RescoScrollListener(RescoViewer activity, byte byte0) {
		super();
		// Positions are never negative, so -1 makes the first onScroll always send its range.
		lastFirstVisible = -1;
		viewer = activity;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (viewer.mLoadPic != null) {
			if (lastFirstVisible != i) {
				lastFirstVisible = i;
				viewer.mLoadPic.setRange(i, j);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int padding) {

	}
}
