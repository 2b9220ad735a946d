/*
 * Loads the image list and, when returning from the upload page, restores the earlier selection by
 * turning each saved file path back into a grid position. It then refreshes the selected-count
 * display and the grid.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;

import com.tencent.util.MediaStoreImageUtil;

final class SelectedPosRestoreRunnable implements Runnable {
	private LocalAlbumMultiSelectActivity activity;

	SelectedPosRestoreRunnable(LocalAlbumMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 加载图片地址
		activity.mImgDataCollector.loadImages();

		// 还原选择位置
		if (activity.mLastStep.compareTo("LocalAlbumUploadActivity") == 0
				&& null != activity.mLastSelectPath
				&& activity.mLastSelectPath.length > 0) {
			// Every saved path is matched by scanning the whole grid, so the cost grows with paths
			// times images. Example: paths [a, b] on grid [x, a, b] give positions 1 and 2.
			int mPathLen = activity.mLastSelectPath.length;
			int gridLen = activity.mImgDataCollector.getImageCount();
			for (int i = 0; i < mPathLen; ++i) {
				String fileName = activity.mLastSelectPath[i];
				if (TextUtils.isEmpty(fileName))
					continue;
				for (int j = 0; j < gridLen; ++j) {
					MediaStoreImageUtil.ImageInfo pInfo = activity.mImgDataCollector
							.getImage(j);
					if (fileName.compareTo(pInfo.imageFileName) == 0) {
						// A path with no matching image adds nothing, and empty paths are skipped
						// above.
						activity.mSelectedPos.add(j);
						break;
					}
				}
			}
			// The right header button is enabled only when at least one saved path was found
			// again.
			if (activity.mSelectedPos.size() > 0) {
				activity.mMultyHeader.setRightButtonEnable(true);
			}
		}

		activity.showSelectedNum();
		activity.mAlbumsGridAdapter.notifyDataSetChanged();
	}
}
