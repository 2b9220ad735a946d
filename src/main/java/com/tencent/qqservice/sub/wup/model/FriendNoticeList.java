/*
 * Holds one page of friend notices, with the current page and the page total.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendNoticeList implements Serializable {
	public ArrayList noticelist;
	public int total_page;
	// 总页数
	public int page;
	// 当前页数
}
