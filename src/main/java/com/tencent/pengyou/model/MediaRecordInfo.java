/*
 * Row id, count and flag of a media record, defaulting to -1, 0, false.
 */
package com.tencent.pengyou.model;

public final class MediaRecordInfo {
    /** id */
    public long rowId = -1;

    public int count = 0;

    public boolean flagged = false;
}
