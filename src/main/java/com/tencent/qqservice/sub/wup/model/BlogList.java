/*
 * Holds one page of blog titles, with a total and paging counters.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogList implements Serializable {
	public ArrayList blogTitles;
	public int total;
	public int total_page;
	public int page;
}
