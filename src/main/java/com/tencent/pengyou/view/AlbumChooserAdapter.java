/*
 * Adapts an ImageBucketLoader into rows for an album chooser list. Each row shows a bucket's name,
 * its image count and a cover image. getCount and getItem read straight through to the loader, and
 * give zero rows or a null item when no loader was passed in. getView inflates a row the first
 * time, keeps its three child views in a ViewHolder stored as the view's tag, and reuses that
 * holder whenever the list hands back a recycled view.
 */
package com.tencent.pengyou.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.model.ImageBucket;
import com.tencent.pengyou.model.ImageBucketLoader;

public final class AlbumChooserAdapter extends BaseAdapter {
	private AlbumChooserView albumView;
	private LayoutInflater inflater;
	private ImageBucketLoader albumList;
	private BaseActivity activity;
	private int selectedPosition = -1;

	public AlbumChooserAdapter(AlbumChooserView albumView,
			BaseActivity activity, ImageBucketLoader albumList) {
		this.albumView = albumView;
		this.inflater = LayoutInflater.from(activity);
		this.albumList = albumList;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return albumList != null ? albumList.getBucketCount() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return albumList != null ? albumList.getBucket(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are the positions themselves, so an id only identifies the same bucket while the
		// loader's order stays unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// With a null loader this is null, and the row comes back with nothing filled in.
		ImageBucket bucket = (ImageBucket) this.getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.album_chooser_item, null);
			holder = new ViewHolder(this);
			holder.iconView = (ImageView) view
					.findViewById(R.id.localalbum_imageicon);
			holder.nameView = (TextView) view.findViewById(R.id.localalbum_name);
			holder.descView = (TextView) view
					.findViewById(R.id.localalbum_count);
			view.setTag(holder);
		} else {
			// A recycled view must have been built by this method, since its tag is cast to
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		if (bucket != null) {
			holder.nameView.setText(bucket.bucketName);
			// Any exception while setting the count text is swallowed, so the cover image is still
			// set.
			try {
				holder.descView.setText(String.valueOf(bucket.imageCount));
			} catch (Exception e) {
			}
			// The cover path is looked up by bucket id, and the resulting drawable is created with
			// -1 for both size arguments.
			String localPath = this.albumList.getBucketCover(bucket.bucketId);
			Drawable localDrawable = CachedImageDrawable.createAvatarDrawable(
					localPath, -1, -1);
			holder.iconView.setImageDrawable(localDrawable);
		}
		return view;
	}
}
