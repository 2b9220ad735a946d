/*
 * Group record that writes its set fields as database columns, skipping fields still at zero or
 * empty.
 */
package com.tencent.pengyou.model;

import android.content.ContentValues;
import android.text.TextUtils;

public final class GroupInfo {
    /** id */
    public long id = -1;

    /** 群id */
    public long groupId;

    /** 群名称 */
    public String groupName;

    /** 自身qq号 */
    public String selfUin;

    /** 群成员数量 */
    public int memberNum;

    /** 离线消息数量 */
    public int offlineMsgNum;

    public long dataStamp;

    public long archiveStamp;

    public int flag;

    /**
     * groupId 0, empty selfUin or groupName, memberNum 0 and zero stamps are left out of values,
     * while offlineMsgNum and flag are always put, so a 0 there is stored as 0.
     */
    public final void writeToValues(ContentValues values) {
        if (this.groupId != 0)
            values.put("grpid", this.groupId);
        if (!TextUtils.isEmpty(this.selfUin))
            values.put("selfuin", this.selfUin);
        if (!TextUtils.isEmpty(this.groupName))
            values.put("grpname", this.groupName);
        if (this.memberNum != 0)
            values.put("membernum", this.memberNum);
        // Written unconditionally, unlike the neighbouring counters.
        values.put("offmsgnum", this.offlineMsgNum);
        if (this.dataStamp != 0)
            values.put("datastamp", this.dataStamp);
        if (this.archiveStamp != 0)
            values.put("archstamp", this.archiveStamp);
        values.put("flag", this.flag);
    }
}
