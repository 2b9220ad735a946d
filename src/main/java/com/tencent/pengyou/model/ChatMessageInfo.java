/*
 * Plain record of one chat message, copied field by field by its copy constructor and written as
 * database columns by writeToValues.
 */
package com.tencent.pengyou.model;

import android.content.ContentValues;

public final class ChatMessageInfo {
    /** id */
    public long id = -1;

    /** 自身qq号 */
    public String selfUin = "";

    /** 对方qq号 */
    public String friendUin = "";

    /** 消息发送时间戳 */
    public int time = 0;

    /** 消息类型 */
    public int msgType = 0;

    /** friendUin的分类 */
    public int uinType = 0;

    /** 消息body */
    public String msg = "";

    /** 群id */
    public long groupId;

    public int flag = 0;

    public ChatMessageInfo() {
    }

    /**
     * Copies every field except id, so the new message keeps id -1 until one is assigned.
     */
    public ChatMessageInfo(ChatMessageInfo srcMsg) {
        this.selfUin = srcMsg.selfUin;
        this.friendUin = srcMsg.friendUin;
        this.time = srcMsg.time;
        this.msgType = srcMsg.msgType;
        this.uinType = srcMsg.uinType;
        this.msg = srcMsg.msg;
        this.groupId = srcMsg.groupId;
        this.flag = srcMsg.flag;
    }

    /**
     * Puts eight columns into values; id is never written, so it does not appear among the columns
     * this method fills.
     */
    public final void writeToValues(ContentValues values) {
        values.put("selfuin", this.selfUin);
        values.put("frienduin", this.friendUin);
        values.put("time", this.time);
        values.put("msgtype", this.msgType);
        values.put("uintype", this.uinType);
        values.put("msg", this.msg);
        values.put("grpid", this.groupId);
        values.put("flag", this.flag);
    }

}
