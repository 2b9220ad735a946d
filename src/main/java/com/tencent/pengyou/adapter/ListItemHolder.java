/*
 * Caches the title, subtitle, icon, layout and badge views of one list row for reuse, and keeps
 * the CircleIconAdapter it was made for.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//列表条目的控件缓存
final class ListItemHolder {
	public TextView title;
	public TextView subtitle;
	public ImageView icon;
	public LinearLayout layout;
	public ImageView badge;
	private CircleIconAdapter adapter;

	ListItemHolder(CircleIconAdapter adapter) {
		this.adapter = adapter;
	}
}
