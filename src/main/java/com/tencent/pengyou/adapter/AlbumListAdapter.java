/*
 * Binds Album records into rows of the albumlistitem layout. getView inflates a row only when no
 * recycled view is given, and keeps its child views in a ThumbViewHolder set as the row tag. It
 * then writes the title, a count line made of fixed text around album.count, and the cover. The
 * cover comes from CachedImageDrawable only when ConfigPrefs isReadHead is on and the cover URL is
 * non-empty; otherwise the photodefault drawable is shown.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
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

public final class AlbumListAdapter extends ArrayAdapter {

	private Context context;
	private Handler handler = new Handler();
	private LayoutInflater inflater;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView;
		ThumbViewHolder holder;
		// Reuse relies on every row built here carrying a ThumbViewHolder tag, since the else
		// branch casts convertView's tag directly.
		if (convertView == null) {
			returnedView 	= inflater.inflate(R.layout.albumlistitem, null);
			holder 			= new ThumbViewHolder(this);
			holder.callback = returnedView.findViewById(R.id.albumItemGroup);
			holder.thumbnail = ((ImageView) returnedView.findViewById(R.id.albumImage));
			holder.badge = ((ImageView) returnedView.findViewById(R.id.imageViewNew));
			holder.titleText = ((TextView) returnedView.findViewById(R.id.albumName));
			holder.subtitleText = ((TextView) returnedView.findViewById(R.id.albumCount));
			returnedView.setTag(holder);
		}
		else {
			returnedView 	= convertView;
			holder 			= (ThumbViewHolder) convertView.getTag();
		}

		final Album item = (Album) getItem(position);
		holder.titleText.setText(StringUtil.e(item.title));
		// String concatenation turns the count into text: for a count of 12 the label is the
		// prefix text, then 12, then the suffix text.
		holder.subtitleText.setText("共"+item.count+"张");

		ImageView image = holder.thumbnail;
	    final String picUrl = item.coverurl;
		if(ConfigPrefs.getInstance().isReadHead()){
			//没有封面的，显示默认封面。
			if(!TextUtils.isEmpty(picUrl)){
				// The size passed is the ImageView's current size minus one in each direction, so
				// a row that has not been measured yet asks for -1 by -1.
				image.setImageDrawable(CachedImageDrawable.createDrawable(
						picUrl, image.getWidth()-1, image.getHeight()-1)); 
			}else {
				image.setImageResource(R.drawable.photodefault);
			}
		}else {
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.photodefault));
		}
		return returnedView;
	}


	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public AlbumListAdapter(Context context, List list) {
		// Resource id 0 is passed because getView supplies its own rows.
		super(context, 0, list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
