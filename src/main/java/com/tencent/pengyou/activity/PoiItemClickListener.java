/*
 * Receives item clicks from an adapter view on the POI detail page and takes no action on them.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	private PoiDetailPageActivity activity;
	PoiItemClickListener(PoiDetailPageActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
