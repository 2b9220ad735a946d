/*
 * JSON model for a message comment with the author's name, pic and hash, plus content and times.
 * replyable starts as true.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MessageComment  extends BaseJson{
    public int cid;
    public int time;
    public String split_time;
    public String content;
    public String name;
    public String pic;
    public String hash;
    public boolean replyable = true;
}
