/*
 * Row view for the recommentfriendlistitem layout. The constructor inflates the row and looks up
 * the icon, name, info text, three common-friend icons, common-friend count, and the add-friend
 * and is-friend labels into public fields. It then adds the row as its only child at full width
 * and wrapped height. Callers fill these fields directly.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class RecommendFriendItemView extends LinearLayout {

	private LayoutInflater inflater;
	
	public RecommendFriendItemView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		itemView = inflater.inflate(R.layout.recommentfriendlistitem, null);
		
		iconView = (ImageView)itemView.findViewById(R.id.friend_icon);
		nameView = (TextView)itemView.findViewById(R.id.friend_name);
		infoView = (TextView)itemView.findViewById(R.id.friend_info);
		commonInfoView = (TextView)itemView.findViewById(R.id.friend_commoninfo);
		
		commonIconView1 = (ImageView)itemView.findViewById(R.id.commonfriend_iamge1);
		commonIconView2 = (ImageView)itemView.findViewById(R.id.commonfriend_iamge2);
		commonIconView3 = (ImageView)itemView.findViewById(R.id.commonfriend_iamge3);
		commonNumView = (TextView)itemView.findViewById(R.id.commonfriend_num);
		
		addFriendView = (TextView)itemView.findViewById(R.id.list_add_friend);
		
		isFriendView = (TextView)itemView.findViewById(R.id.txt_isfriend);
		
		addView(itemView, new LinearLayout.LayoutParams(-1, -2));
	}
	
	/**
	 * Tags only addFriendView, so its click handler can find the item; super.setTag is not called,
	 * so the row's own tag is left unchanged.
	 */
	public void setTag(Object attr){
		addFriendView.setTag(attr);
	}
	

	private Context context;
	private View itemView;
	
	
	public ImageView iconView;
	public ImageView commonIconView1;
	public ImageView commonIconView2;
	public ImageView commonIconView3;
	
	public TextView nameView;
	public TextView commonInfoView;
	public TextView commonNumView;
	public TextView infoView;
	
	public TextView addFriendView;
	public TextView isFriendView;
}
