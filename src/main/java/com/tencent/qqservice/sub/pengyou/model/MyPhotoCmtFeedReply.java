/*
 * One reply under a photo comment: nick, author info, text, numeric time and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyPhotoCmtFeedReply extends BaseJson {
    public String nick;
    public UserInfo user_info;
    public String content;
    public int time;
    public String split_time;
}
