/*
 * Feed entry for a share with its id, type, title and description, plus one comment with cid, its
 * replies and three user records.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyShareFeed extends BaseMyFeed{
	  public int shareid;
	  public int s_type;
	  public String title;
	  public String desc;
	  public MyShareFeedReply[] replies;
	  public int cid;
	  public String comment;
	  public UserInfo cmt_user_info;
	  public UserInfo org_user_info;
	  public UserInfo own_user_info;

}
