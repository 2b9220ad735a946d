/*
 * JSON model for one page of a user's blog list, with paging fields, totals and Blog entries.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class BlogList extends BaseJson{
	public String view_u;
	public int page;
	public String u;
	public boolean is_master;
	public String realname;
	public int total_page;
	public Blog blogs[];
	public int total;
}
