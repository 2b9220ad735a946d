/*
 * One photo comment with author fields, text, numeric time, nested replies, a reply_count and a
 * replyable flag that starts true.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class PhotoInfoComment extends BaseJson {
    /**
     * cid, reply_count and from are Strings here, so numeric use needs parsing.
     */
    public String cid;
    public String uin;
    public String name;
    public String pic;
    public String content;
    public int time;
    public String hash;

    public CommentReply[] replies;
    public String split_time;
    public String reply_count;
    public String from;
    public boolean replyable = true;
}
