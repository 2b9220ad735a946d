/*
 * Lists AlbumInfo entries as localalbumlistitem rows. Each entry's index field decides whether it
 * is bound as an album or as a fixed row showing the localalbum_newalbum text. getView inflates a
 * row and its ImageItemHolder only when convertView is null, then fills the title, count, cover
 * and badge. For album rows, the cover comes from CachedImageDrawable.createSizedDrawable when
 * ConfigPrefs isReadHead is on, and from photodefault otherwise.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.AlbumInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

public final class LocalAlbumAdapter extends ArrayAdapter {

	private Context 			context;
	private LayoutInflater 		inflater;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressWarnings("unused")
	public View getView(int position, View convertView, ViewGroup parent) {

		View returnedView;
		ImageItemHolder holder;
		if (convertView == null) {
			returnedView 	= inflater.inflate(R.layout.localalbumlistitem, null);
			holder 			= new ImageItemHolder(this);
			holder.pictureView 	= ((ImageView) returnedView.findViewById(R.id.localalbum_imageicon));
			holder.titleView 	= ((TextView) returnedView.findViewById(R.id.localalbum_name));
			holder.subtitleView = ((TextView) returnedView.findViewById(R.id.localalbum_count));
			holder.badgeView 	= ((ImageView) returnedView.findViewById(R.id.localalbum_newalbum_icon));

			returnedView.setTag(holder);
		}
		else {
			returnedView 	= convertView;
			holder 			= (ImageItemHolder) convertView.getTag();
		}

		final Object obj 		       	= getItem(position);
		final AlbumInfo albumInfo = (AlbumInfo) getItem(position);

		// A null holder or item skips binding and returns the row unchanged.
		if (holder != null && albumInfo != null) {
			// Index 0 binds the album. Any other index binds the fixed row, which hides the cover
			// and subtitle and shows the badge.
			if (albumInfo.index == 0) {
				holder.titleView.setText(StringUtil.e(albumInfo.album.title));

				final int count   = albumInfo.album.count;
				// For a count of 5 the label is the prefix, an opening parenthesis, 5 and the unit
				// text, then a closing parenthesis.
				final String countStr = new StringBuilder().append("共").append('(').append(count).append("张").append(')').toString();

				holder.subtitleView.setText(countStr);
				// Visibility is reset on every album bind because a recycled row may come from the
				// fixed row, which hides these views.
				holder.subtitleView.setVisibility(View.VISIBLE);
				
				// loading pic
			    final String picUrl = albumInfo.album.coverurl;
				ImageView image = holder.pictureView;
				if(ConfigPrefs.getInstance().isReadHead()){
					
					// No empty-URL check is made here: coverurl goes straight to
					// createSizedDrawable, with the view's size minus one in each dimension.
					image.setImageDrawable(CachedImageDrawable.createSizedDrawable(picUrl, image.getWidth()-1, image.getHeight()-1));
				}else{
					image.setImageDrawable(context.getResources().getDrawable(R.drawable.photodefault));
				}
				holder.pictureView.setVisibility(View.VISIBLE);
				holder.badgeView.setVisibility(View.GONE);
			}
			else {
				holder.titleView.setText(R.string.localalbum_newalbum);

				holder.subtitleView.setVisibility(View.GONE);
				holder.pictureView.setImageResource(R.drawable.localalbum_myalbums_new);
				holder.pictureView.setVisibility(View.GONE);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
		}

		return returnedView;
	}

	/**
	 * 构造方法
	 * @param context
	 * @param list
	 */
	public LocalAlbumAdapter(Context context, List list) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
