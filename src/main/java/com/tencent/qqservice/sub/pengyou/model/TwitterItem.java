/*
 * One element of TwitterPage.items, carrying the same set of fields and the same defaults as
 * TwitterContent.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class TwitterItem extends BaseJson {
    public int source;
    public int time;
    public String source_name;
    public String content;
    public ModelHelper[] video;
    public int rt_count;
    public int ttype;
    public int chekcflag;
    public String tid;
    public int termtype;
    public Image[] image;

    public String hash;
    public String name;
    public String pic;

    public int comm_count;
    public TwitterItemOrg org;
    public RichInfo rich_info;
    public TwitterInfoComment[] comments;
    /**
     * Starts true while forwardable starts false.
     */
    public boolean replyable = true;
    public boolean forwardable;
    public String split_time;
}
