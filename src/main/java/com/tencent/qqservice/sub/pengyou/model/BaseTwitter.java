/*
 * JSON model for one twitter entry with an int time, split_time and content.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class BaseTwitter extends BaseJson{
	public int time;
	public String split_time;
	public String content;
}
