/*
 * Message record that turns its fields into ContentValues columns and prints them all through
 * toString.
 */
package com.tencent.pengyou.model;

import android.content.ContentValues;

public final class MessageRecordInfo {
    /** id */
    public long id = -1;

    /** 自身qq号 */
    public String selfUin = "";

    /** 对方qq号 */
    public String friendUin = "";

    /** 发件人qq */
    private String senderUin = "";

    /** 消息发送时间戳 */
    public int time = 0;

    /** 消息类型 */
    public int msgType = 0;

    /** friendUin的分类 */
    public int uinType = 0;

    /** 消息body */
    public String msg = "";

    /** 是否已读 */
    public int isRead;

    /** 是否已发出 */
    public boolean isSend = false;

    /** 消息序列号 */
    public long msgSeq;

    /** 消息顺序序列号 */
    public int shMsgSeq;

    /**
     * Writes ten columns; id and senderUin are not among them.
     */
    public final void writeToValues(ContentValues values) {
        values.put("selfuin", this.selfUin);
        values.put("frienduin", this.friendUin);
        values.put("time", this.time);
        values.put("msgtype", this.msgType);
        values.put("uintype", this.uinType);
        values.put("msg", this.msg);
        values.put("isread", this.isRead);
        // The boolean isSend is stored as 1 for true and 0 for false.
        values.put("issend", this.isSend ? 1 : 0);
        values.put("msgseq", this.msgSeq);
        values.put("shmsgseq", this.shMsgSeq);
    }

    /**
     * Labels in the text do not all match field names: senderUin prints as mSenderUin and isRead
     * as isReaded.
     */
    @Override
    public final String toString() {
        return "MsgRecordInfo [id=" + id + ", selfUin=" + selfUin + ", friendUin=" + friendUin
                + ", mSenderUin=" + senderUin + ", time=" + time + ", msgType=" + msgType
                + ", uinType=" + uinType + ", msg=" + msg + ", isReaded=" + isRead + ", isSend="
                + isSend + ", msgSeq=" + msgSeq + ", shMsgSeq=" + shMsgSeq + "]";
    }
}
