/*
 * Single selection in the online album grid: a tap stores the tapped Photo and its position as the
 * only selection, enables the header's right button and redraws the grid.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.Photo;

final class OnlineAlbumItemClickListener implements AdapterView.OnItemClickListener {
	private OnlineAlbumSingleSelectActivity activity;
	
	OnlineAlbumItemClickListener(OnlineAlbumSingleSelectActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		int size = activity.mSelectedPos.size();
		activity.imageInfo = (Photo) v.getTag();
			
		for (int i = 0; i < size; i++) {
			if (((Integer) activity.mSelectedPos.get(i)).intValue() == position) {
				// 相同
				activity.mSelectedPos.remove(i);
				break;
			}
		}
		// After clear and add, the list holds only the tapped position; for example, tapping 4 and
		// then 7 leaves [7].
		activity.mSelectedPos.clear();
		activity.mSelectedPos.add(position);
		if (activity.mSelectedPos.size() > 0) {
			activity.mMultyHeader.setRightButtonEnable(true);
		} else {
			activity.mMultyHeader.setRightButtonEnable(false);
		}
		activity.pos = position;
		activity.adapter.notifyDataSetChanged();
	}
	
}
