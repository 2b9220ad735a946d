/*
 * Holds one page of friends' birthdays, with the current page and the page total.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentBirthList implements Serializable {
	public ArrayList friendBirthDayList;
	public int page;
	public int total_page;
}
