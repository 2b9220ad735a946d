package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a PoiVisitorGridAdapter cell's child views. callback takes a View, which implements
 * Drawable.Callback.
 */
final class PoiVisitorViewHolder
{
	public ImageView iconView;
	public ImageView sexView;
	public TextView nameView;
	public TextView distanceView;
	public View contentLayout;
	public Drawable.Callback callback;
	private PoiVisitorGridAdapter owner;
	PoiVisitorViewHolder(PoiVisitorGridAdapter adapter){
		this.owner = adapter;
	}
}
