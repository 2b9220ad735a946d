package com.tencent.pengyou.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one row of the dynamic_list_item layout (messages and blogs), so a
 * recycled row needs no findViewById.
 */
final class DynamicHolder {
	View rootView;
	ImageView leftIcon;
	TextView contentText;
	TextView forwardText;
	TextView timeAndCommentText;
	ImageView flagIcon;
	TextView nameText;
	TextView groupLabel;
	TextView rightTime;
	LinearLayout contentLayout;
	LinearLayout nameAndTimeLayout;
	private ArrayAdapter adapter;

	DynamicHolder(ArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
