/*
 * One page of feed entries with the page number, a has_more flag and user info; feed_set starts as
 * an empty raw list, so it is non-null at construction and its element types are unchecked.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

import java.util.ArrayList;

public class MyFeedList extends BaseJson{
	public int current_page;
	public boolean has_more;
	public ArrayList feed_set = new ArrayList();
	public UserInfo user_info;
}
