/*
 * Shows Photo items in a grid whose look depends on the hosting activity. Inside AlbumsActivity,
 * each cell is a plain square ImageView a third of the screen wide. Binding the last cell there
 * calls the activity's loadMore to fetch more. Inside OnlineAlbumSingleSelectActivity, each cell
 * is an inflated layout. Its border and tick images show when the cell's position is in the
 * selected-position list. Any other context leaves the recycled view untouched.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Photo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.AlbumsActivity;
import com.tencent.pengyou.activity.OnlineAlbumSingleSelectActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

//相册GridView数据适配器
public final class PhotoGridAdapter extends ArrayAdapter {
	private Context context;
	/**
	 * Read with contains(position), so it must hold Integer values. The two-argument constructor
	 * leaves it null, which turns highlighting off.
	 */
	private List selectedPositions;
	
	private int itemWidth, itemHeight;
	
	public PhotoGridAdapter(Context context, List objects) {
		super(context, 0, objects);
		this.context = context;
		
		if (this.context instanceof AlbumsActivity) {
			// Three columns after taking 24 px off the screen width: a 720 px screen gives
			// (720-24)/3 = 232 px squares.
			itemWidth = (App.screenWidth - 24) / 3;
			itemHeight = itemWidth;
		} else if (this.context instanceof OnlineAlbumSingleSelectActivity) {
			// Fixed 66.7 dp cells, for example 133 px at density 2.0, with 133.4 truncated.
			itemWidth = (int)(66.7 * App.density);
			itemHeight = (int)(66.7 * App.density);
		}
	}
	
	public PhotoGridAdapter(Context context, List objects, List selectedPositions) {
		super(context, 0, objects);
		this.context = context;
		this.selectedPositions = selectedPositions;
		
		if (this.context instanceof AlbumsActivity) {
			itemWidth = (App.screenWidth - 24) / 3;
			itemHeight = itemWidth;
		} else if (this.context instanceof OnlineAlbumSingleSelectActivity) {
			itemWidth = (int)(66.7 * App.density);
			itemHeight = (int)(66.7 * App.density);
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (this.context instanceof AlbumsActivity) {
			ImageView holder;
			if (v == null) {
	            v = new ImageView(context);
	        }
			holder = (ImageView) v;
			// Every bind resets these properties, so a recycled cell needs no extra cleanup.
			holder.setAdjustViewBounds(false);
			holder.setBackgroundResource(R.drawable.d_ablumgrid_bg);			
			holder.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			Photo photo = (Photo)this.getItem(position);
			holder.setTag(photo);
			if (photo != null) {
				holder.setImageDrawable(CachedImageDrawable.createDrawable(photo.surl, 
		                holder.getWidth() - 1, holder.getHeight() - 1));
			}
			
			// Binding the last position requests the next page. It fires again each time that cell
			// is rebound.
			if (position == this.getCount() -1) {
				if (this.context instanceof AlbumsActivity) {
					((AlbumsActivity) this.context).loadMore();
				} else if (this.context instanceof OnlineAlbumSingleSelectActivity) {
					((OnlineAlbumSingleSelectActivity) this.context).loadMore();
				}
			}
		} else if (this.context instanceof OnlineAlbumSingleSelectActivity) {
			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.localalbum_multyselect_grid_item, null);
            }
			ImageView gridItemBg = (ImageView) v.findViewById(R.id.multyselect_content_pic);
			ImageView gridItemBorderBg = (ImageView) v.findViewById(R.id.multyselect_content_pic_border);
			ImageView gridItemSelected = (ImageView) v.findViewById(R.id.multyselect_content_pic_selected);
			Photo photo = (Photo)this.getItem(position);
			v.setTag(photo);
			if (photo != null) {
				// A photo without a small-image url falls back to the default photo resource.
				if (photo.surl != null) {
					gridItemBg.setImageDrawable(CachedImageDrawable.createDrawable(photo.surl, -1, -1));
				} else {
					gridItemBg.setImageResource(R.drawable.defaultphoto);
				}
				// INVISIBLE rather than GONE keeps the border and tick taking up their space, so
				// the cell layout does not shift when selection changes.
				if (this.selectedPositions != null && this.selectedPositions.contains(position)) {
					gridItemBorderBg.setVisibility(View.VISIBLE);
					gridItemSelected.setVisibility(View.VISIBLE);
				} else {
					gridItemBorderBg.setVisibility(View.INVISIBLE);
					gridItemSelected.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return v;
	}
}
