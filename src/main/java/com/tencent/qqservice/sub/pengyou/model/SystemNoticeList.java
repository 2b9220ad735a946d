/*
 * One page of SystemNotice entries with page, total pages and count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class SystemNoticeList extends BaseJson{
	public int total_page;
	public int page;
	public SystemNotice[] notice;
	public int count;
}
