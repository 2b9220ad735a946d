/*
 * List-row view for a group comment, built like CommentItemView but with an extra reply label. It
 * inflates its layout, exposes the widgets as public fields and returns the animation container as
 * a Drawable.Callback.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class GroupCommentItemView extends RelativeLayout {
	private Drawable.Callback animationLayout;
	
	
	public TextView commentView;
	public TextView userNameView;
	public TextView timeView;
	public ImageView userIcon;
	public TextView replyView;
	
	/**
	 * Full-width, content-height params for the inflated child. Each instance creates its own,
	 * instead of sharing DetailActivity's static ones as CommentItemView does.
	 */
	private android.widget.LinearLayout.LayoutParams params = 
		    new android.widget.LinearLayout.LayoutParams(
		            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	
	public GroupCommentItemView(Context context) {
		super(context);
		
		View compontView = LayoutInflater.from(context).inflate(R.layout.group_comment, null);
		// Stored as a Drawable.Callback, which any View is, so getCallback gives callers the
		// container to invalidate when a drawable changes.
		animationLayout = compontView.findViewById(R.id.LinearLayoutAnimation);
		commentView = (TextView) compontView.findViewById(R.id.TextViewComment);
		userNameView = (TextView) compontView.findViewById(R.id.TextViewUserName);
		timeView = (TextView) compontView.findViewById(R.id.TextViewTime);
		userIcon = (ImageView) compontView.findViewById(R.id.ImageViewUserIcon);
		replyView = (TextView) compontView.findViewById(R.id.TextViewReply);
		
		addView(compontView, params);
	}

	public final Drawable.Callback getCallback() {
		return animationLayout;
	}
}
