/*
 * Post nested as org in TwitterItem and TwitterContent: text, source, time, author name, hash and
 * pic, tid, images and videos.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class TwitterItemOrg extends BaseJson {
    public String source_name;
    public String content;
    public int ttype;
    public int termtype;
    public int time;
    public int source;
    public String split_time;
    public String name;
    public String pic;
    public ModelHelper[] video;
    public String tid;
    public Image[] image;
    public String hash;
}
