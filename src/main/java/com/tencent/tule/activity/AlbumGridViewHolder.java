/*
 * Holds the four child views of one folder cell, so AlbumFolderAdapter looks each one up only once
 * per inflated cell.
 */
package com.tencent.tule.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumGridViewHolder {
	ImageView compressView;
	ImageView thumbView;
	ImageView typeView;
	TextView titleView;

	AlbumGridViewHolder() {
		super();
	}
}
