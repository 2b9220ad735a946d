/*
 * Wraps an stPassiveFeed and defines equality by comparing the feed's fields, while every wrapper
 * hashes to the same value. equals reads only the feed of each wrapper; getFeed returns the
 * wrapped feed itself.
 */
package com.tencent.pengyou.model;

import circle.stPassiveFeed;

public final class PassiveFeedWrapper {

    private stPassiveFeed feed;

    private boolean hidden;

    public PassiveFeedWrapper(stPassiveFeed f) {
        feed = f;
        hidden = false;
    }

    @Override
    public final boolean equals(Object obj) {
        // Anything other than a PassiveFeedWrapper, including null, is unequal.
        if (obj instanceof PassiveFeedWrapper) {
            stPassiveFeed nv = ((PassiveFeedWrapper) obj).feed;
            boolean eq = true;
            // Required fields are compared on every call: numbers with ==, objects with the other
            // feed's equals.
            eq = eq && (nv.group_id == this.feed.group_id);
            eq = eq && nv.trigger_user_info.equals(this.feed.trigger_user_info);
            eq = eq && (nv.trigger_time == this.feed.trigger_time);
            eq = eq && nv.trigger_time_split.equals(this.feed.trigger_time_split);
            eq = eq && (nv.action_type == this.feed.action_type);
            eq = eq && (nv.topic_type == this.feed.topic_type);
            eq = eq && nv.topic_content_text.equals(this.feed.topic_content_text);
            eq = eq && nv.topic_user_info.equals(this.feed.topic_user_info);
            eq = eq && nv.topic_id.equals(this.feed.topic_id);
            // Optional fields follow one pattern: if exactly one side is null the result is false
            // at once; if both are null the field counts as equal; otherwise equals decides.
            if (nv.trigger_comment == null && this.feed.trigger_comment != null)
                return false;
            if (nv.trigger_comment != null && this.feed.trigger_comment == null)
                return false;
            // After the two one-sided checks above, reaching this condition as true means both
            // sides are non-null.
            if (nv.trigger_comment != null || this.feed.trigger_comment != null)
                eq = eq && nv.trigger_comment.equals(this.feed.trigger_comment);
            if (nv.topic_content_photo == null && this.feed.topic_content_photo != null)
                return false;
            if (nv.topic_content_photo != null && this.feed.topic_content_photo == null)
                return false;
            if (nv.topic_content_photo != null || this.feed.topic_content_photo != null)
                eq = eq && nv.topic_content_photo.equals(this.feed.topic_content_photo);
            if (nv.topic_content_share == null && this.feed.topic_content_share != null)
                return false;
            if (nv.topic_content_share != null && this.feed.topic_content_share == null)
                return false;
            if (nv.topic_content_share != null || this.feed.topic_content_share != null)
                eq = eq && nv.topic_content_share.equals(this.feed.topic_content_share);
            return eq;
        } else {
            return false;
        }
    }

    /**
     * A constant 0 stays consistent with equals whatever fields it compares; in a HashSet or
     * HashMap every wrapper falls in one bucket, so lookups compare entries with equals one by
     * one.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    /**
     * Returns the wrapped feed, not a copy.
     */
    public final stPassiveFeed getFeed() {
        return feed;
    }
}
