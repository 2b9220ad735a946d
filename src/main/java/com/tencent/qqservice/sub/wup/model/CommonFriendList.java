/*
 * Holds one page of common friends, together with paging counters and the owner's hash and name.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonFriendList implements Serializable {
	public ArrayList friends;
    public int total_page;
    public int page;
    public int common_friends_count;
    public String owner_hash;
    public String owner_name;
    
	/**
	 * Prints every field, with friends last through the list's own toString. Fields that were
	 * never set print as 0 or null.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer()
				.append("{total_page:"+total_page+", ")
				.append("page:"+page+", ")
				.append("common_friends_count:"+common_friends_count+", ")
				.append("owner_hash:"+owner_hash+", ")
				.append("owner_name:"+owner_name+", ")
				.append("friends:"+friends+"}");
		return buffer.toString();
	}
	
}
