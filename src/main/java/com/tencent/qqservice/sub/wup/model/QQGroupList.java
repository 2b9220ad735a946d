/*
 * Holds one page of groups, with the current page and the page total.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QQGroupList implements Serializable {
	public ArrayList qqGroupList;
	// 当前页数
	public int page;
	// 总页数
	public int total_page;
}
