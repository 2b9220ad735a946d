/*
 * Post data with flash links, share images, nickname and realname and two time fields, time_str as
 * an int and time as a String.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

import org.json.JSONObject;

public class TwitterOrg  extends BaseJson{
	public String source_name;
	public String[] flash;
	public String u;
	public int source;
	public String pic;
	public int time_str;
	public String time;
	public String realname;
	public Image[] share_img;
	public String nickname;
	public String content;
	public int ttype;
	public int termtype;
	public String tid;

	/**
	 * Delegates straight to BaseJson.fromJson; final stops subclasses from changing how this type
	 * is filled.
	 */
	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
	}

}
