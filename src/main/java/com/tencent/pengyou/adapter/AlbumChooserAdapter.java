/*
 * Renders Album records as chooser rows built from the album_chooser_item layout. The constructor
 * keeps the context and gets a LayoutInflater. getView inflates a row only when no recycled view
 * is passed in, and stores its cover, name and count views in a FriendViewHolder set as the row's
 * tag. On every call it rebinds the title, count and cover. Whether the cover is fetched from its
 * URL depends on the ConfigPrefs isReadHead setting.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.Album;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

public final class AlbumChooserAdapter extends ArrayAdapter {

	private Context 		context;	
	private LayoutInflater 	inflater;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressWarnings("unused")
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView;
		FriendViewHolder holder;
		// A recycled convertView already carries the holder attached by setTag below, so inflation
		// and the findViewById lookups happen only for new rows.
		if (convertView == null) {
			returnedView 	= inflater.inflate(R.layout.album_chooser_item, null);
			holder 			= new FriendViewHolder(this);
			holder.coverView	= ((ImageView) returnedView.findViewById(R.id.localalbum_imageicon));
			holder.nameView = ((TextView) returnedView.findViewById(R.id.localalbum_name));
			holder.countView = ((TextView) returnedView.findViewById(R.id.localalbum_count));
			returnedView.setTag(holder);
		}
		else {
			returnedView 	= convertView;
			holder 			= (FriendViewHolder) convertView.getTag();
		}

		final Album album = (Album) getItem(position);
		holder.nameView.setText(StringUtil.e(album.title));
		try{
			holder.countView.setText(String.valueOf(album.count));
		}
		catch(Exception e)
		{
			
		}
		
		

		// set drawable
	    final String picUrl = album.coverurl;
		ImageView image = holder.coverView;
		// With isReadHead on, a row with an empty cover URL shows photodefault. With it
		// off, every row shows photodefault.
		if(ConfigPrefs.getInstance().isReadHead()){
			if(!TextUtils.isEmpty(picUrl)){
				// The requested size is one pixel less than the ImageView's current width and
				// height. On a freshly inflated row that has not been laid out yet, both are 0, so
				// the request becomes -1 by -1.
				image.setImageDrawable(CachedImageDrawable.createDrawable(picUrl, image.getWidth()-1, image.getHeight()-1));
			}else {
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.photodefault));
			}
		}else {
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.photodefault));
		}

		return returnedView;
	}

	/**
	 * Constructor
	 * @param context
	 * @param list
	 */
	public AlbumChooserAdapter(Context context, List list) {
		// Resource id 0 is passed because getView builds every row itself, so ArrayAdapter's own
		// row layout is never used.
		super(context, 0, list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
