/*
 * Message body in a feed: author, text, serial number, numeric time, split time and an array of
 * replies in back.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyMessageFeedMsg extends BaseJson {
    public UserInfo user_info;
    public String content;
    public int sn;
    public int time;
    public String split_time;

    public MyMessageFeedMsgBack[] back;
}
