/*
 * Twitter post inside a feed: text, source, author, comment array, image array and a video array
 * of ModelHelper.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyTwitterFeedMsg extends BaseJson {
	  public MyTwitterFeedMsgComment[] comments;
	  public String content;
	  public int from;
	  public UserInfo user_info;
	  public Image[] image;
	  public ModelHelper[] video;
}
