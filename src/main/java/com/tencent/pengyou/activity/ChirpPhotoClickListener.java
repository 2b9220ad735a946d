package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the full-size preview of the picture being sent; taps within a second of the last one
 * are ignored.
 */
final class ChirpPhotoClickListener implements AdapterView.OnItemClickListener {
	private ChirpSendPicActivity activity;

	ChirpPhotoClickListener(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		long now = System.currentTimeMillis();
		if (now - activity.lastClickPhotoTime <= 1000L) {
			return;
		}
		activity.lastClickPhotoTime = now;
		if (id < 0L || id >= activity.cardList.size()) {
			return;
		}
		FeedsItem item = (FeedsItem) activity.cardList.get((int) id);
		if (item.type != 2 || item.photoinfo == null) {
			return;
		}
		activity.startActivity(new Intent(activity, SimplePhotoPreviewActivity.class).putExtra("url", item.photoinfo.lurl));
	}
}
