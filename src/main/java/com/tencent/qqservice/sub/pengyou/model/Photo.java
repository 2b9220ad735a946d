/*
 * One photo with description, title and two id and url pairs, lid with lurl and sid with surl.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Photo extends BaseJson{
	public String desc;
	public String lid;
	public String title;
	public String lurl;
	public String sid;
	public String surl;
}
