/*
 * Bundles search criteria, defaulting indices, ids and limit to -1, strings to null and the time
 * range to 0.
 */
package com.tencent.pengyou.model;

public final class SearchParams {

    public int pageIndex = -1;
    public long rowId = -1;
    public String keyword = null;
    public String category = null;
    public String sortOrder = null;
    public long startTime = 0;
    public long endTime = 0;
    public long ownerId = -1;
    public int limit = -1;

}
