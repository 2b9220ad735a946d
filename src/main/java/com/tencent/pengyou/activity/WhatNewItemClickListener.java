/*
 * Tapping an item moves the gallery to the next item, clamped at the last index: with news.length
 * 5, tapping 3 selects 4 and tapping 4 stays at 4.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class WhatNewItemClickListener implements AdapterView.OnItemClickListener {
	private WhatNewActivity activity;
	
	WhatNewItemClickListener(WhatNewActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		int position = Math.min(arg2 + 1, activity.news.length - 1);
		activity.mGallery.setSelection(position );
	}


}
