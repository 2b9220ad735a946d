/*
 * Toggles one photo in the album grid's multi-select set when a grid cell is tapped. It works on
 * the activity's shared mSelectedPos list of grid positions and then refreshes the count display,
 * the header's right button and the grid adapter.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.util.MediaStoreImageUtil;

import java.io.File;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private LocalAlbumMultiSelectActivity activity;

	AlbumItemClickListener(LocalAlbumMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taken before any removal, so it is the size before this tap; the cap check below relies
		// on that.
		int selectedNum = activity.mSelectedPos.size();
		MediaStoreImageUtil.ImageInfo iInfo = activity.mImgDataCollector.getImage(position);
		// A missing backing file leaves exist false, and the code after the loop then skips every
		// UI update for this tap.
		boolean exist = true;
		if (null != iInfo) {
			try {
				if ((null != iInfo.imageFileName)
						&& !new File(iInfo.imageFileName).exists()) {
					exist = false;
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}

		boolean found = false;
		// Linear search by position; if the tapped cell is already selected it is dropped here, so
		// a second tap deselects.
		for (int i = 0; i < selectedNum; ++i) {
			if (((Integer) activity.mSelectedPos.get(i)).intValue() == position) {
				found = true;
				activity.mSelectedPos.remove(i);
				break;
			}
		}

		if (exist) {
			// In this mode only one photo can be selected: whatever was selected is replaced by
			// this position, even if the tap just removed it.
			if (activity.fromChirp) {
				activity.mSelectedPos.clear();
				activity.mSelectedPos.add(position);
			} else if (found != true) {
				// Example with a cap of 9: nine selected plus a tap on a new cell shows the limit
				// toast and returns without refreshing; a tap on a selected cell brings the count
				// to 8.
				if (selectedNum >= activity.MAX_SELECTED_NUM) {
					Toast.makeText(activity, "最多可选" + activity.MAX_SELECTED_NUM + "张！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				activity.mSelectedPos.add(position);
			}
			activity.showSelectedNum();
			if (activity.mSelectedPos.size() > 0) {
				activity.mMultyHeader.setRightButtonEnable(true);
			} else {
				activity.mMultyHeader.setRightButtonEnable(false);
			}
			activity.mAlbumsGridAdapter.notifyDataSetChanged();
		}
	}
}
