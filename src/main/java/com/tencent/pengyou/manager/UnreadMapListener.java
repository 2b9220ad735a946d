package com.tencent.pengyou.manager;

import java.util.HashMap;

/**
 * Told the unread message counts by conversation (peer id to count) whenever they change.
 */
public interface UnreadMapListener {
    void onUnreadMapChanged(HashMap unreadMap);
}
