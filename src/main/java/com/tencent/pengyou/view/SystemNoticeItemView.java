/*
 * List row view for a system notice. It inflates the system_notice_item layout, finds its name,
 * title, info and time texts and its icon, and exposes them as public fields for callers to fill.
 * The inflated layout is added as this view's only child and fills the width.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class SystemNoticeItemView extends LinearLayout {
	private LayoutInflater inflater;
	private Context context = null;
	private View itemView = null;
	public TextView nameText;
	public TextView titleText;
	public TextView infoText;
	public TextView timeText;
	public ImageView iconView;

	public SystemNoticeItemView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The layout is inflated without a parent, so its layout params come from llp when addView
		// is called.
		itemView = inflater.inflate(R.layout.system_notice_item, null);
		nameText = (TextView)itemView.findViewById(R.id.friend_name);
		infoText = (TextView)itemView.findViewById(R.id.system_notice_info);
		titleText = (TextView)itemView.findViewById(R.id.system_notice_title);
		iconView = (ImageView)itemView.findViewById(R.id.friend_icon);
		timeText = (TextView)itemView.findViewById(R.id.system_notice_time);
		LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(itemView, llp);
	}
}
