package com.tencent.pengyou.manager;

/**
 * Told the total of unread chat messages whenever it changes.
 */
public interface UnreadCountListener {
    void onUnreadCountChanged(int count);
}
