/*
 * Photo part of a share: title, url, big_url, description and utime, all strings.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class SharePhotoInfo extends BaseJson{
	public String title;
	public String url;
	public String desc;
	public String utime;
	public String big_url;
}
