package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the picture of the selected gallery item into its view.
 */
final class ChirpCardSelectListener implements AdapterView.OnItemSelectedListener {
	private ChirpSendPicActivity activity;

	ChirpCardSelectListener(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The id indexes cardList; ids outside it are ignored.
		if (id < 0L || id >= activity.cardList.size()) {
			return;
		}
		FeedsItem item = (FeedsItem) activity.cardList.get((int) id);
		if (item != null && item.type == 2 && item.photoinfo != null) {
			activity.updateCurrentPhoto(position, item.photoinfo.lurl);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
