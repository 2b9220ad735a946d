package com.tencent.pengyou.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;

/**
 * Supplies the what's-new pages, one per image resource id, each sized to the activity's width and
 * height. Only the final page shows the button and invite layout, and both views send clicks to
 * the activity itself.
 */
public final class WhatNewAdapter extends BaseAdapter {

	private Context context;

	private int[] images;

	private WhatNewActivity activity;

	public WhatNewAdapter(WhatNewActivity activity, Context context, int[] images) {
		this.activity = activity;
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The page count equals the images length. Since getItem returns null and getItemId
		// returns 0, callers identify pages by position only.
		return this.images.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused, so every call resets the image, the size and both
		// visibilities rather than relying on the view's previous state.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.what_new_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.what_new_img);
		ImageView btn = (ImageView) convertView.findViewById(R.id.what_new_btn);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.what_new_invite_layout);
		img.getLayoutParams().height = activity.height;
		img.getLayoutParams().width = activity.width;
		img.setImageResource(images[position]);
		// only the last page shows the buttons
		if (position == images.length - 1)
		{
			btn.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
		}
		else
		{
			btn.setVisibility(View.INVISIBLE);
			layout.setVisibility(View.INVISIBLE);
		}
		// Listeners are attached on every page, even where the views are invisible. INVISIBLE
		// views do not receive touches, so only the last page's controls respond.
		btn.setOnClickListener(activity);
		layout.setOnClickListener(activity);
		return convertView;
	}
}
