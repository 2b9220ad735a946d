/*
 * Holds one page of twitter entries, with deletable and owner flags and paging numbers.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TwitterPage implements Serializable {
	public ArrayList twitterList;
	public boolean deletable;
	public boolean is_owner;
	public int page;
	public int total_page;
}
