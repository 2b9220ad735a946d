/*
 * JSON model for one page of friend notices, with paging fields and a count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class FriendNoticeList extends BaseJson {
    public int total_page;
    public int page;
    public int count;
    public FriendNotice[] notice;
}
