/*
 * Group member record; writeToValues puts its fields into ContentValues columns.
 */
package com.tencent.pengyou.model;

import android.content.ContentValues;

public final class GroupMemberInfo {
    /** id */
    public long id = -1;

    /** 群id */
    public long groupId;

    /** 群成员qq号 */
    public String memberUin;

    /** 群内昵称 */
    public String memberNick;

    /** 成员性质 */
    public int memberNature;

    /**
     * Writes all four fields, including null strings; id is not written.
     */
    public final void writeToValues(ContentValues values) {
        values.put("grpid", this.groupId);
        values.put("memberuin", this.memberUin);
        values.put("membernick", this.memberNick);
        values.put("membernature", this.memberNature);
    }

}
