/*
 * Groups the container, title text, avatar image and drawable callback of one VisitorAdapter list
 * row, and keeps the adapter passed to its constructor.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class CardHolder
{
	/**
	 * 容器
	 */
	public LinearLayout container;
	
	/**
	 * 显示名称
	 */
	public TextView titleView;
	
	/**
	 * 头像
	 */
	public ImageView avatarView;
	
	/**
	 * 可绘制回调
	 */
	public Drawable.Callback drawableCallback;
	
	/**
	 * 所属适配器
	 */
	private VisitorAdapter owner;
	
	/**
	 * 构造函数
	 */
	CardHolder(VisitorAdapter paramVisitorAdapter)
	{
		this.owner = paramVisitorAdapter;
	}
}
