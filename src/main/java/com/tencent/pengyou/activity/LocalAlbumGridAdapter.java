/*
 * Grid adapter that shows the images held by the activity's image collector, one cell per image,
 * and shows two overlay views on cells whose position is in the activity's mSelectedPos set.
 * getCount and getItem both read the collector on the activity. getView recycles cells through an
 * ImageViewHolder stored as the view tag, so each inflated cell looks up its three image views
 * once. When mSelectedPos changes, cells only show the new state after the grid binds them again.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.MediaStoreImageUtil;

public final class LocalAlbumGridAdapter extends BaseAdapter
{
	private LocalAlbumSingleSelectActivity activity;
	private LocalAlbumSingleSelectActivity selectActivity;
	private IdleStateProvider adapter;
    private Handler handler = new Handler();

	private final int thumbWidth = (int) (App.density * 66.7);
	private final int thumbHeight = (int) (App.density * 66.7);

	public LocalAlbumGridAdapter(LocalAlbumSingleSelectActivity activity, LocalAlbumSingleSelectActivity selectActivity)
	{
		this.activity = activity;
		this.selectActivity = selectActivity;
		adapter = this.selectActivity;
	}

	@Override
	public final int getCount()
	{
		// A null collector gives an empty grid instead of failing.
		return activity.mImgDataCollector != null ? activity.mImgDataCollector
				.getImageCount() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return activity.mImgDataCollector.getImage(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position is also used as the item id.
		return position;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ImageViewHolder holder = null;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.localalbum_multyselect_grid_item, null);
			holder = new ImageViewHolder(this);
			holder.coverImage = ((ImageView) convertView
					.findViewById(R.id.multyselect_content_pic));
			holder.thumbImage = ((ImageView) convertView
					.findViewById(R.id.multyselect_content_pic_border));
			holder.badgeImage = ((ImageView) convertView
					.findViewById(R.id.multyselect_content_pic_selected));

			convertView.setTag(holder);
		} else
		{
			holder = (ImageViewHolder) convertView.getTag();
		}
		MediaStoreImageUtil.ImageInfo pi = (MediaStoreImageUtil.ImageInfo) getItem(position);

		// When the item or its file name is null, a recycled cell keeps the image and overlays it
		// showed before.
		if (pi != null)
		{
			String imgfilename = pi.imageFileName;
			if (imgfilename != null)
			{
				holder.coverImage
						.setImageDrawable(CachedImageDrawable
								.createAvatarDrawable(imgfilename, -1, -1));

				// mark the picture as selected or not
				if (this.activity.mSelectedPos.contains(position))
				{
					// Both overlays are set in each branch because a recycled cell may still carry
					// the state of the position it showed before.
					holder.thumbImage.setVisibility(View.VISIBLE);
					holder.badgeImage.setVisibility(View.VISIBLE);
				} else
				{
					holder.thumbImage.setVisibility(View.INVISIBLE);
					holder.badgeImage.setVisibility(View.INVISIBLE);
				}
			}
		}

		return convertView;
	}
}
