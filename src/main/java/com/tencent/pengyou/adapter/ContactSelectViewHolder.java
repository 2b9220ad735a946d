/*
 * Holds the views of one contact-select row, plus its drawable callback and layout, for reuse when
 * the row is recycled. It keeps the ContactSelectAdapter it was made for.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//联系人条目的控件缓存
final class ContactSelectViewHolder {
	public TextView titleText;
	public View contentView;
	public ImageView avatar;
	public CheckBox checkBox;
	public TextView addressText;
	public Drawable.Callback callback;
	public LinearLayout layout;
	private ContactSelectAdapter adapter;

	ContactSelectViewHolder(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
