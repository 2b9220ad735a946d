/*
 * Media item with index, URLs, name and status; -1 marks unset numbers.
 */
package com.tencent.pengyou.model;

public final class MediaInfo {
    public int index = -1;

    public String url = null;

    public String name = null;

    public String thumbUrl = null;

    public int status = -1;
}
