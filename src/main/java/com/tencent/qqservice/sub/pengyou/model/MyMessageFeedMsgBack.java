/*
 * One reply in a message's back array: author, text, numeric time and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyMessageFeedMsgBack extends BaseJson{
	public UserInfo user_info;
	public String content;
	public int time;
	public String split_time;

}
