/*
 * Holds one twitter entry, with a master flag, paging numbers, and a flag for showing the
 * broadcast source note.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.Twitter;

import java.io.Serializable;

public class TwitterInfo implements Serializable {
	public Twitter twitter;

	/* 是否站长 */
	public boolean is_master;

	/* 页码 */
	public int page;

	/* 总页数 */
	public int total_page;

	/* 是否应该显示 “通过好友动态中心发布的动态” */
	public boolean is_company_broad_cast;
}
