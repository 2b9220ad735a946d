/*
 * Bundles one blog entry with the titles before and after it, its comments as an untyped list, and
 * its content paging numbers.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.BlogDetail;
import cannon.BlogTitle;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogInfo implements Serializable {
	public BlogDetail blogDetail;
	public BlogTitle pre;
	public BlogTitle next;
	public ArrayList blogComments;
	/* 分页详细内容页数 */
	public int content_page_curr;
	/* 分页详细内容总页数 */
	public int content_page_total;
}
