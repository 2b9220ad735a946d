/*
 * Fills a grid of circle members from a list of UserBasicInfo, each cell showing the item's icon
 * resource and name. Cells cache their views in a ProfileViewHolder on the tag, so recycled cells
 * skip the lookups. The delete icon and extra text view are looked up but left as inflated.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.UserBasicInfo;

import java.util.ArrayList;

/** 
 * 圈子成员适配器 
 */
public final class UserIconAdapter extends BaseAdapter  
{
	private Context context;
	/**
	 * Held by reference, so getCount and getView read the caller's list as it is at bind time.
	 */
	private ArrayList users;
	private final LayoutInflater inflater;
	
	public UserIconAdapter(Context context,ArrayList users)
	{
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final int getCount() 
	{
		return users.size();
	}

	
	public final Object getItem(int position) 
	{
		return (UserBasicInfo)users.get(position);
	}

	
	public final long getItemId(int position) 
	{
		// Every item reports id 0, so ids do not distinguish items.
		return 0;
	}

	
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		View convertViewTemp = convertView;
		ProfileViewHolder holder = null;
		
		if (convertViewTemp == null)
		{
			convertViewTemp= inflater.inflate(R.layout.circle_setting_icon_display_view, null);
			
			// The holder goes on the view's tag and is read back when the cell is recycled.
			holder = new ProfileViewHolder(this);

			holder.avatarView = (ImageView)convertViewTemp.findViewById(R.id.image_icon);
			holder.nameView = (TextView)convertViewTemp.findViewById(R.id.text_name_bottom);
			holder.actionIconView = (ImageView)convertViewTemp.findViewById(R.id.image_delete);
			holder.actionTextView = (TextView)convertViewTemp.findViewById(R.id.txt_unpengyou_icon);
			convertViewTemp.setTag(holder);
		}
		else
		{
			holder = (ProfileViewHolder)convertViewTemp.getTag();
		}
		
		UserBasicInfo item = (UserBasicInfo)users.get(position);
			
		holder.avatarView.setImageResource(item.iconRes);
		
		holder.avatarView.setAdjustViewBounds(true);
		
		// The avatar carries its UserBasicInfo as a tag, so code holding the view can recover its
		// member.
		holder.avatarView.setTag(item);
		
		holder.nameView.setText(item.name);
		
		return convertViewTemp;
	}
}
