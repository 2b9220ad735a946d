/*
 * Feed entry for a comment on a twitter post: cid, tid, org_from and org_nick, three user records
 * and the post itself in twitter.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyTwitterCmtFeed extends BaseMyFeed{
	  public int cid;
	  public String tid;
	  public int org_from;
	  public String org_nick;
	  public UserInfo user_info;
	  public UserInfo org_user_info;
	  public UserInfo own_user_info;
	  public MyTwitterFeedMsg twitter;
	
}
