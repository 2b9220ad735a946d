/*
 * One page of albums for a target user, with page, total pages and count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class PhotoPage extends BaseJson{
	public Album[] albums;
	public UserInfo target_info;
	public int page;
	public int total_page;
	public int count;
}
