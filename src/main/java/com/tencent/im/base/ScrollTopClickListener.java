/*
 * Scrolls the list to its top when the header registered by initScrollTop is clicked.
 */
package com.tencent.im.base;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {
	
	private IMListActivity activity;
	private int position;
	
	ScrollTopClickListener(IMListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) 
	{
		// position holds the list type given to initScrollTop. A feed list jumps to row 1 and a
		// detail list to row 0; any other value does nothing.
		switch (position) 
		{
			case IMListActivity.TYPE_FEED_LIST:
					activity.mListView.setSelection(1);
				break;

			case IMListActivity.TYPE_DETAIL_LIST:
					activity.mListView.setSelection(0);
				break;
				
			default:
				break;
		}
	}
}
