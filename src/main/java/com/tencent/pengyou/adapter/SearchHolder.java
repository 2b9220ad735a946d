/*
 * Groups the avatar, name and info views of one PoiVisitorAdapter row, keeping the adapter passed
 * to its constructor.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class SearchHolder
{
	/**
	 * 头像
	 */
    public ImageView avatarView;
    
    /**
     * 名称
     */
    public TextView nameView;
    
    /**
     * 信息
     */
    public TextView infoView;
    
    /**
     * 所属适配器
     */
    private PoiVisitorAdapter owner;
    
    /**
     * 构造函数
     */
    SearchHolder(PoiVisitorAdapter adapter)
    {
    	owner = adapter;
    }
}
