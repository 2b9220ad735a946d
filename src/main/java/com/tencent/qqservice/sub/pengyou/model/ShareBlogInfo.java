/*
 * Blog part of a share: title, bid and content text.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class ShareBlogInfo extends BaseJson{
	public String title;
	public String bid;
	public String content;
}
