/*
 * Groups the views of one EncounterAdapter row (avatar, distance, name, tip text, action text and
 * container) plus a drawable callback. The adapter given to the constructor is kept as its owner.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class ProfileHolder
{
	/**
	 * 头像
	 */
	public ImageView avatarView;
	
	/**
	 * 距离
	 */
	public TextView distanceView;
	
	/**
	 * 姓名
	 */
	public TextView nameView;
	
	/**
	 * 文字提示
	 */
	public TextView tipView;
	
	/**
	 * 操作按钮
	 */
	public TextView actionView;
	
	/**
	 * 容器
	 */
	public LinearLayout container;
	
	/**
	 * 可绘制回调
	 */
	public Drawable.Callback drawableCallback;
	
	private EncounterAdapter owner;
	
	/**
	 * 创建ProfileHolder
	 */
	ProfileHolder(EncounterAdapter paramEncounterAdapter)
	{
		this.owner = paramEncounterAdapter;
	}
}
