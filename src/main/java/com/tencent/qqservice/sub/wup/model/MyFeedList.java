/*
 * Holds one batch of feed entries, a more-available flag, and the page_param and current_page of
 * the query.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyFeedList implements Serializable {
	public ArrayList feedList;
	/* 是否还有更多 */
	public boolean has_more_feed;
	/* 查询的特征串 */
	public String page_param;
	/* 查询的当前页码 */
	public int current_page;
}
