/*
 * Shows one gift per cell, with its image and name, and gates list refreshes on the page the host
 * GiftSendActivity currently shows. notifyDataSetChanged passes through only when that page equals
 * the adapter's selectedPosition. notifyDeferred forces a single refresh and then ignores further
 * calls until a passing notifyDataSetChanged clears the pending flag. The context must be a
 * GiftSendActivity, since notifyDataSetChanged casts it.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.GiftItem;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.GiftSendActivity;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.ArrayList;
import java.util.List;

public final class GiftAdapter extends ArrayAdapter 
{
	private LayoutInflater inflater;
	private Context context;
	private boolean enabledFlag = false; 
	/**
	 * Set to 1 after notifyDeferred refreshes; it goes back to 0 only when the overridden
	 * notifyDataSetChanged gets past the page check.
	 */
	private int notifyPending = 0;
	private IdleStateProvider host;
	private ArrayList gifts; //礼物所有信息
	private int selectedPosition;
	private boolean notifyEnabled = true;
	
	public GiftAdapter(Context context, List objects,ArrayList gifts, int selectedPosition) {
		super(context, 0, objects);
		
		this.gifts = gifts;
		this.selectedPosition = selectedPosition;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		
		if (context instanceof IdleStateProvider) 
		{
			host = (IdleStateProvider)context;
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{		
		View root = null;
		if (null == convertView) 
		{
			root = inflater.inflate(R.layout.gift_item, null);
		} 
		else 
		{
			root = convertView;
		}
		
		int index = position;
		GiftItem item = (GiftItem) getItem(index);
		// The view's tag is set to the gift, or to null when the position has no item, before any
		// field is read.
		root.setTag(item);
		if (root == null || item == null) 
		{
			return root;
		}

		if (item == null) 
		{
			return root;
		}
		
		ImageView image = (ImageView) root.findViewById(R.id.gift_image);
		TextView name = (TextView) root.findViewById(R.id.gift_name);
		
		String picUrl = item.picurl_100;
		if (image != null) 
		{
			// The image comes from picurl_100 and is requested at one pixel less than the image
			// view's size.
			image.setImageDrawable(CachedImageDrawable.
					createSizedDrawable(picUrl, image.getWidth() - 1, image.getHeight() - 1));
		}
		name.setText(item.name);
		return root;
	}	
	
	public final void disableNotify() 
	{
		notifyEnabled = false;
	}
	public final void notifyDeferred() 
	{
		if (notifyPending == 0) 
		{
			notifyPending = 1;
			// Calls the base class directly and skips the page check in the override, so this
			// refresh runs on whichever page is showing.
			super.notifyDataSetChanged();	
		}
	}

	@Override
	public final void notifyDataSetChanged()
	{
		if(((GiftSendActivity) context).getPosition() != selectedPosition)//当前页和礼物所在的页不同
		{
			return;
		}
		
		notifyPending = 0;
		super.notifyDataSetChanged();
	}
}
