/*
 * Row view for a feed entry. It inflates its layout and exposes the user icon, name, time,
 * content, picture, forward button, forwarded content and forward layout as public fields. Both
 * text areas get link handling.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class PoiFeedItemView extends LinearLayout {
	public ImageView userIcon;
	public TextView userName;
	public TextView timeView;
	
	public TextView content;
	public ImageView picView;
	public TextView forwardBtn;
	public TextView forwardContent;
	public View forwardLayout;
	
	private Context context;
	private LayoutInflater inflater;
	private View itemView;
	
	public PoiFeedItemView(Context context) {
		super(context);
		
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		itemView = inflater.inflate(R.layout.poi_feed, null);
		userName = (TextView) itemView.findViewById(R.id.poi_user_name);
		timeView = (TextView) itemView.findViewById(R.id.poi_time);
		picView = (ImageView) itemView.findViewById(R.id.poi_imageview);
		userIcon = (ImageView) itemView.findViewById(R.id.poi_user_icon);
		forwardBtn = (TextView) itemView.findViewById(R.id.poi_forward_btn);
		forwardContent = (TextView) itemView.findViewById(R.id.poi_forward_content);
		forwardLayout = itemView.findViewById(R.id.poi_forward_layout);
		
		
		content = (TextView) itemView.findViewById(R.id.poi_content);
		// LinkMovementMethod makes ClickableSpans in the text respond to taps; without it, links
		// in the content would render but do nothing.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		// The forwarded text gets the same link handling as the main content.
		forwardContent.setMovementMethod(LinkMovementMethod.getInstance());
		forwardContent.setMovementMethod(LinkMovementMethod.getInstance());
		
		addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
