/*
 * JSON model holding per-application item counts for albums, blogs, messages, shares and twitter
 * posts.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class AppCount extends BaseJson{
	public int album_count;
	public int blog_count;
	public int msg_count;
	public int share_count;
	public int twitter_count;
}
