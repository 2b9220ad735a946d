/*
 * Reusable row view for a feed item. The constructor inflates the row layout once and exposes its
 * widgets as public fields. reset returns the interactive parts to a blank state so the row can be
 * bound to another item.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public class MyFeedItemView extends LinearLayout {
	public ImageView userIcon;
	public TextView nameView;
	private FrameLayout optLayout;
	public TextView replyView;
	public TextView addFriendView;
	public TextView contentView;
	public LinearLayout orgContentLayout;
	public TextView orgContentView;
	public ImageView photoView;
	public TextView timeView;
	public LinearLayout visitorsLayout;

	private Context context;
	private LayoutInflater inflater;
	private View itemView;

	public MyFeedItemView(Context context) {
		super(context);

		this.context = context;
		inflater = LayoutInflater.from(this.context);
		itemView = inflater.inflate(R.layout.my_feed_item, null);
		userIcon = (ImageView) itemView.findViewById(R.id.image_usericon);
		nameView = (TextView) itemView.findViewById(R.id.text_name);
		optLayout = (FrameLayout) itemView.findViewById(R.id.layout_opt);
		replyView = (TextView) itemView.findViewById(R.id.text_reply);
		addFriendView = (TextView) itemView.findViewById(R.id.text_add_friend);
		contentView = (TextView) itemView.findViewById(R.id.text_content);
		orgContentLayout = (LinearLayout) itemView.findViewById(R.id.layout_org_content);
		orgContentView = (TextView) itemView.findViewById(R.id.text_org_content);
		photoView = (ImageView) itemView.findViewById(R.id.image_photo);
		// CENTER_CROP fills the photo box and trims the overflow instead of letterboxing.
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		timeView = (TextView) itemView.findViewById(R.id.text_time);
		visitorsLayout = (LinearLayout) itemView.findViewById(R.id.layout_visitors);
		addView(itemView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Clears tags, click listeners and visibility on the icon, name, reply, add-friend and photo
	 * views, and empties the visitors list. The content, original-content and time texts are not
	 * touched, so whoever binds the row must set them for every item.
	 */
	public final void reset() {
		userIcon.setTag(null);
		userIcon.setOnClickListener(null);
		// The name goes back to black and loses its movement method, undoing link handling that a
		// previous item may have set.
		nameView.setTextColor(context.getResources().getColor(R.color.black));
		nameView.setMovementMethod(null);
		replyView.setTag(null);
		replyView.setOnClickListener(null);
		replyView.setVisibility(View.GONE);
		addFriendView.setTag(null);
		addFriendView.setOnClickListener(null);
		addFriendView.setVisibility(View.GONE);
		photoView.setImageDrawable(null);
		photoView.setOnClickListener(null);
		photoView.setVisibility(View.GONE);
		// Without removeAllViews, visitor children from earlier items would pile up each time the
		// row is reused.
		visitorsLayout.removeAllViews();
		visitorsLayout.setVisibility(View.GONE);
	}
}
