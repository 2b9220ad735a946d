/*
 * List adapter over BaseListAdapter data that shows each visitor as an icon, name and time row.
 * Rows are recycled through a PicWallItemViewHolder kept in the view tag. Items from getItem are
 * cast to visitor, so the list must hold only visitor objects.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.visitor;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.BaseListAdapter;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

final class VisitorListAdapter extends BaseListAdapter
{
	private LayoutInflater inflater;
	
	public VisitorListAdapter(Context context, List data)
	{
		super(context, data);
		// The inflater is fetched once here and reused for every new row.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
        PicWallItemViewHolder holder;
        // New rows are inflated without a parent and store a new holder in their tag. Recycled
        // rows reuse that holder, so the tag must always be a PicWallItemViewHolder.
        if (convertView == null) 
        {
        	view = inflater.inflate(R.layout.new_visitor_list_item, null);
        	holder = new PicWallItemViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.friend_icon);
            holder.title = (TextView) view.findViewById(R.id.name);
            holder.subtitle = (TextView)view.findViewById(R.id.time);
            view.setTag(holder);
        }
        else
        {
        	view = convertView;
        	holder = (PicWallItemViewHolder)convertView.getTag();
        }  
        
        visitor item = (visitor)getItem(position);
        // A null item leaves a recycled row showing its previous contents.
        if (item != null && holder != null && item != null)
        {
            ImageView imageView = holder.icon;
            String picUrl = item.pic;
            if (imageView != null)
            {
                // The icon is requested from the visitor's pic URL at the image view's current
                // size, minus one pixel in each direction.
                imageView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(picUrl, 
                        imageView.getWidth() - 1, imageView.getHeight() - 1));
            }
            holder.title.setText(item.name);
            // split_time is shown as given, with no formatting applied here.
            holder.subtitle.setText(item.split_time);        
        }
		return view;
	}
}
