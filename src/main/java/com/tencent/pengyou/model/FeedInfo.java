/*
 * Wraps a Feed, copying its hash, name, picture, content and attachment text at construction and
 * formatting the time text lazily on first request.
 */
package com.tencent.pengyou.model;

import cannon.Feed;

import com.tencent.util.TimeFormatter;

public final class FeedInfo {

    public Feed feedRef;

    public String hash;

    public String name;

    public String pic;

    private String content;

    private String attachmentContent;

    private String timeText;

    public FeedInfo(Feed feed) {
        feedRef = feed;
        hash = feedRef.feed_info.hash;
        name = feedRef.feed_info.name;
        pic = feedRef.feed_info.pic;
        String body = feedRef.feed_info.attachment_content;
        if (body != null)
            attachmentContent = body;
        content = feedRef.feed_info.content;
    }

    /**
     * Converts the feed timestamp to an Integer and formats it once, then returns the cached text;
     * if conversion or formatting throws, the exception is swallowed, null is returned and the
     * next call tries again.
     */
    public final String getTimeText() {
        if (timeText == null) {
            try {
                Integer timestamp = Integer.valueOf(feedRef.feed_info.timestamp);
                timeText = TimeFormatter.formatTime(timestamp, true, true);
            } catch (Exception e) {
            }
        }
        return timeText;
    }
}
