/*
 * One reply under a blog comment: author info and nick, text, source, numeric time and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyBlogFeedCmtReply extends BaseJson{
    public UserInfo user_info;
    public String content;
    public String nick;
    public int time;
    public int from;
    public String split_time;
}
