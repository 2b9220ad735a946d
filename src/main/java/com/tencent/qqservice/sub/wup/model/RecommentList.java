/*
 * Holds one page of recommended friends, with paging and a friends_count.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐列表
 *
 */
public class RecommentList implements Serializable {
    
	public ArrayList friends;
    public int total_page;
    public int page;
    public int friends_count;
	
	/**
	 * Prints all four fields, with friends rendered through the list's own toString.
	 */
	public String toString() {
		return "RecommentList [friends=" + friends + ", total_page="
				+ total_page + ", page=" + page + ", friends_count="
				+ friends_count + "]";
	}
    
    
}
