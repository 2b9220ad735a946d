/*
 * JSON model for an image with a url, a bigurl and a link.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Image extends BaseJson{
	public String bigurl;
	public String url;
	public String link; //图片link URL
}
