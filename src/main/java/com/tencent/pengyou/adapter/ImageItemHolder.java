/*
 * Groups the picture, subtitle, badge and title views of one LocalAlbumAdapter row, keeping the
 * adapter passed to its constructor.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class ImageItemHolder
{
	/**
	 * 图片视图
	 */
	ImageView pictureView;
	
	/**
	 * 子标题
	 */
	TextView subtitleView;
	
	/**
	 * 徽章视图
	 */
	ImageView badgeView;
	
	/**
	 * 标题视图
	 */
	TextView titleView;
	
	/**
	 * 所属适配器
	 */
	private LocalAlbumAdapter owner;
	
	/**
	 * 构造函数
	 */
	ImageItemHolder(LocalAlbumAdapter adapter)
	{
		this.owner = adapter;
	}
}
