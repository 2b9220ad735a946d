/*
 * On each switch of the picture wall view, asks the adapter to load the picture at that index and
 * passes that item's AccountKey values to setWallPaise.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.model.AccountKey;
import com.tencent.pengyou.view.giftview.ViewSwitchListener;

final class PicWallGiftListener implements ViewSwitchListener {

	private PersonPageNewActivity activity;

	PicWallGiftListener(PersonPageNewActivity paramPersonPageNewActivity) {
		this.activity = paramPersonPageNewActivity;
	}

	@Override
	public final void onViewSwitched(int index) {
		if (activity.mPicWallAdapter != null) {
			activity.mPicWallAdapter.requestPicture(index);
			AccountKey key = ((AccountKey) activity.mPicWallAdapter.getItem(index));
			// A firstValue of 1 becomes a true flag and any other value false; secondValue and
			// selected pass through unchanged.
			if (key.firstValue == 1) {
				activity.setWallPaise(true, key.secondValue, key.selected);
			} else {
				activity.setWallPaise(false, key.secondValue, key.selected);
			}
		}
	}
}
