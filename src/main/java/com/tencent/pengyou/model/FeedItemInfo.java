/*
 * Holds display strings for one feed item, next to the FeedItem it was built from.
 */
package com.tencent.pengyou.model;

public final class FeedItemInfo {

    private FeedItem feedItem;

    public String time;
    public String text;
    public String name;
    public String pic;
    public String source;

    public FeedItemInfo(FeedItem item) {
        feedItem = item;
    }
}
