package com.tencent.pengyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Text风格持有者
 */
final class FriendPinnedHeaderHolder
{
	/**
	 * 文本视图
	 */
	public TextView textView;
	
	/**
	 * 文本颜色
	 */
	public ColorStateList textColors;
	
	/**
	 * 背景
	 */
	public Drawable background;
}
