/*
 * One page of photo comments with total count, page number and total pages.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class PhotoComments extends BaseJson{
	public int comment_count;
	public int total_page;
	public int page;
	public PhotoInfoComment[] comments;
}
