/*
 * Despite the plural name, holds a single reply: author, text, source, nick, numeric time and
 * split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyTwitterFeedMsgCommentReplies extends BaseJson {
    public UserInfo user_info;
    public String content;
    public int from;
    public String nick;
    public int time;
    public String split_time;
}
