/*
 * Groups a message array with owner_info and a count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MessageList extends BaseJson {
    public MessageItem[] messages;
    public UserInfo owner_info;
    public int count;
}
