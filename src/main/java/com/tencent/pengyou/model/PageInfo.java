/*
 * Paging state with total, size, more flag, cookie, raw bytes and item lists.
 */
package com.tencent.pengyou.model;

import java.util.ArrayList;

public final class PageInfo {
    public int total;

    public int pageSize;

    public boolean hasMore;

    public boolean finished;

    public String cookie = "";

    public byte[] data;

    public ArrayList items;

    public ArrayList extraItems;
}
