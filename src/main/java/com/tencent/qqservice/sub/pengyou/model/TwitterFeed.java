/*
 * Feed entry for a twitter post: tid, source, images, one video, comments with count, text and an
 * org post of type TwitterFeedOrg.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseFeed;

public class TwitterFeed extends BaseFeed {
    public String tid;
    public String split_time;
    public int from ;
    public Image[] image;
    public ModelHelper video;
    public FeedComment[] comments;
    public int comm_count;

    public String content;
    public TwitterFeedOrg org;
}
