/*
 * Groups a TextView with a ColorStateList and a background Drawable so the three can be kept
 * together as one value.
 */
package com.tencent.pengyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class TextColorHolder {
	public TextView textView;
	public ColorStateList textColors;
	public Drawable background;
}
