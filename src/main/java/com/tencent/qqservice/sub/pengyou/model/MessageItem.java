/*
 * Data holder for one message: author picture, name and hash, numeric time, text, comments with
 * their count, and delete and reply flags.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MessageItem extends BaseJson {
    public int sn;
    public String pic;
    public String name;
    public String hash;
    public int time;
    public String content;
    public MessageComment[] comments;
    public int comm_count;

    public String split_time;

    public boolean deletable;
    /**
     * Initialised to true, while deletable starts false.
     */
    public boolean replyable = true;
}
