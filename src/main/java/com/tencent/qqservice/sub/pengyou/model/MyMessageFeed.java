/*
 * Feed entry wrapping a MyMessageFeedMsg with msg_sn and the org_user_info and own_user_info
 * records.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseMyFeed;

public class MyMessageFeed extends BaseMyFeed {
	public MyMessageFeedMsg msg;
	public int msg_sn;
	public UserInfo org_user_info;
	public UserInfo own_user_info;
}
