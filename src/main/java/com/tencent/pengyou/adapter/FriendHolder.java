/*
 * Groups the cover image, name text and second-line text of one LocalAlbumListAdapter row, and
 * keeps the adapter that created it.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class FriendHolder
{
	/**
	 * 封面
	 */
	ImageView coverView;
	
	/**
	 * 名称
	 */
	TextView nameView;
	
	/**
	 * 第二行文本
	 */
	TextView countView;
	
	/**
	 * 所属适配器
	 */
	private LocalAlbumListAdapter owner;
	
	/**
	 * 构造函数
	 */
	FriendHolder(LocalAlbumListAdapter adapter)
	{
		this.owner = adapter;
	}
}
