package com.tencent.pengyou.model;

import java.util.ArrayList;

/**
 * A comment shown with its replies on the reply screen: the commented item's id, the comment's
 * id, author, text and times, where it was written (1 here, 2 campus), whether it takes replies,
 * and the replies (ShareInfo entries) under it.
 */
public class CommentItem {
    public String id;
    public int cid;
    public String name;
    public String hash;
    public String pic;
    public String content;
    public int source;
    public int time;
    public String splitTime;
    public boolean replyable;
    public ArrayList replyList = new ArrayList();
}
