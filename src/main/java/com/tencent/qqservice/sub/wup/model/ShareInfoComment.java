/*
 * Holds one page of share comments, with paging counters and the overall comment count.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareInfoComment implements Serializable {
	public ArrayList sharecommentlist;
	public int page;
	public int total_page;
	public int comment_count;
}
