/*
 * Holds one page of blog comments, with page, total_page, the overall comment count, the title and
 * a master flag.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogInfoComment implements Serializable {
	public ArrayList blogcommentlist;
	public int page;
	public int total_page;
	public int comment_count;
	public String title;
	public boolean is_master;
}
