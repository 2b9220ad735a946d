/*
 * Holds one page of gifts, with the current page and a page_count value.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftList implements Serializable {
	public ArrayList gifts;
	public int page_count;
	
	/* 当前页 */
	public int page;
}
