/*
 * Page of TwitterItem entries with total, count and offset.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class TwitterPage extends BaseJson{
	public int total;
	public int count;
	public int offset;
	public TwitterItem[] items;
}
