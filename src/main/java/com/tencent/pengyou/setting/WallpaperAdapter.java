/*
 * Supplies the grid of background pictures for BackgroundPicSettingActivity, one cell per entry of
 * its wallpapersResId array. Each cell shows the decoded picture, plus a border and a check mark
 * when its position is the chosen one. The activity's pending choice takes priority over its
 * current one.
 */
package com.tencent.pengyou.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.util.ImageUtil;

final class WallpaperAdapter extends BaseAdapter {
	private BackgroundPicSettingActivity activity;
	public Context context;

	WallpaperAdapter(BackgroundPicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return BackgroundPicSettingActivity.wallpapersResId.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// context must be set before the first getView, because inflation and decoding use it.
			v = LayoutInflater.from(this.context).inflate(R.layout.background_pic_item, null);
		}
		ImageView imageView = (ImageView) v.findViewById(R.id.bg_pic);
		View border = v.findViewById(R.id.bg_pic_border);
		View selected = v.findViewById(R.id.bg_pic_selected);

		// Built-in wallpapers come first, pictures from the SD card after them
		if (position < BackgroundPicSettingActivity.wallpapersResId.length) {
			Bitmap bitmap = ImageUtil.decodeResource(this.context,
					BackgroundPicSettingActivity.wallpapersResId[position]);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			Bitmap bitmap = this.activity.getSdCardPic(position);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
		// Example: with nextSelectedIndex -1 and currentSelectedIndex 3, only position 3 is
		// marked; once nextSelectedIndex is 5, position 5 is marked instead.
		int selectedRes = -1;
		if (this.activity.nextSelectedIndex >= 0) {
			selectedRes = this.activity.nextSelectedIndex;
		} else {
			selectedRes = this.activity.currentSelectedIndex;
		}
		// Both branches set visibility, so a reused convertView drops the mark from its previous
		// position.
		if (selectedRes == position) {
			border.setVisibility(View.VISIBLE);
			selected.setVisibility(View.VISIBLE);
		} else {
			border.setVisibility(View.INVISIBLE);
			selected.setVisibility(View.INVISIBLE);
		}
		return v;
	}
}
