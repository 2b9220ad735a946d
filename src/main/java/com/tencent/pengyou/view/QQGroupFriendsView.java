/*
 * A View that adds nothing to drawing or layout and only stores the Context given to either
 * constructor.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QQGroupFriendsView extends View {

	@SuppressWarnings("unused")
	private Context context;

	public QQGroupFriendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public QQGroupFriendsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

}
