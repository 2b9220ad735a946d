/*
 * Holds found profiles. totalnum is kept as a String, while cmp_page and cmp_page_total are ints.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchProfileList implements Serializable {
	public ArrayList profiles;
    public String totalnum;
    public int cmp_page_total;
    public int cmp_page;
	
}
