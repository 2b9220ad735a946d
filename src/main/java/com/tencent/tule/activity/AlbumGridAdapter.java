/*
 * Shows up to ten recent-photo cells, each with a thumbnail of an AlbumInfo image. Thumbnails come
 * from an ImageCache keyed by the item path. On a miss the thumbnail path is decoded first, then
 * the image path, and a failure image is shown if both give nothing. While the owning
 * AlbumActivity's isPause flag is set, cells are returned without touching images.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.pengyou.R;
import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.common.ImageCache;
import com.tencent.tule.common.ImageUtils;
import com.tencent.tule.view.FilterImageView;

import java.util.List;

public final class AlbumGridAdapter extends BaseAdapter {
	private AlbumActivity albumActivity;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Holds decoded thumbnails keyed by image path; each cell checks it before decoding.
	 */
	private ImageCache imageCache = new ImageCache("album", 64);

	public AlbumGridAdapter(AlbumActivity albumactivity,
			LayoutInflater layoutinflater, List list) {
		super();
		albumActivity = albumactivity;
		inflater = layoutinflater;
		items = list;
	}

	@Override
	public final int getCount() {
		// Caps the strip at ten cells, e.g. 25 items show only the first 10.
		if (items.size() < 10)
			return items.size();
		else
			return 10;
	}

	@Override
	public final Object getItem(int id) {
		return id;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int id, View view, ViewGroup viewgroup) {
		View cellView = null;
		// While the activity is paused, a cell is returned without loading its image. If the list
		// is empty, null is returned instead of a view.
		if (albumActivity.isPause) {
			if (view == null)
				cellView = inflater.inflate(
						R.layout.share_album_lastmodifygallery_item,
						viewgroup, false);
			else
				cellView = view;
		} else if (items.size() <= 0) {
			cellView = null;
		} else {
			if (view == null)
				cellView = inflater.inflate(
						R.layout.share_album_lastmodifygallery_item,
						viewgroup, false);
			else
				cellView = view;
			// Reached only when the activity is not paused and the list is non-empty.
			FilterImageView filterimageview = (FilterImageView) cellView
					.findViewById(R.id.lastmodifyphotothumbnail);
			if (id < items.size()) {
				AlbumInfo albuminfo = (AlbumInfo) items.get(id);
				Bitmap bitmap = (Bitmap) imageCache.get(albuminfo.path);
				if (bitmap == null) {
					if (albuminfo.thumbnailPath != null)
						bitmap = ImageUtils
								.decodeSampledBitmap(albuminfo.thumbnailPath);
					else
						ImageUtils.scanMedia(albumActivity,
								albuminfo.path);
					// Runs when the thumbnail decode failed or there was no thumbnail. Only a
					// successful result is cached, so a failing item is decoded again on each
					// getView.
					if (bitmap == null)
						bitmap = ImageUtils
								.decodeSampledBitmap(albuminfo.path);
					if (bitmap != null) {
						imageCache.put(albuminfo.path, bitmap);
						filterimageview.setImageBitmap(bitmap);
					} else {
						filterimageview
								.setImageResource(R.drawable.share_read_img_failed);
					}
				} else {
					filterimageview.setImageBitmap(bitmap);
				}
			} else {
				// A position at or past the list size gets the failure image instead of an item
				// lookup.
				filterimageview
						.setImageResource(R.drawable.share_read_img_failed);
			}
			filterimageview
					.setBackgroundResource(R.drawable.share_album_gallery_selector);
		}
		return cellView;
	}
}
