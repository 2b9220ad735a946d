/*
 * Groups references to one row's icon, sex, title and subtitle views plus a drawable callback,
 * tied to the EncounterGridAdapter passed in.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

final class ChooserHolder
{
	private EncounterGridAdapter 	owner;	
	public ImageView 				icon;
	public ImageView 				sexView;
	public TextView 				subtitle;
	public TextView 				title;
	/**
	 * 网络头像Callback控件
	 */
	public Drawable.Callback callback;

	ChooserHolder(EncounterGridAdapter adapter) {
		this.owner = adapter;
	}
}
