/*
 * Feed entry for a share, with share id and type, title, description and org_user_info.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyCampusBeShareFeed extends BaseMyFeed {
	public int shareid;
	public int s_type;
	public String title;
	public String desc;
	public UserInfo org_user_info;
}
