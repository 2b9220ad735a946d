/*
 * Caches a pinned header's text view plus its original colors and background, for restoring after
 * tinting.
 */
package com.tencent.pengyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

//固定分组标题的控件缓存
final class PinnedHeaderHolder {
	public TextView headerText;
	public ColorStateList textColors;
	public Drawable background;
}
