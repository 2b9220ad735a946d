/*
 * Holds one page of photo comments, with paging counters and the overall comment count.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoInfoComment implements Serializable {
	public ArrayList photocommentlist;
	public int page;
	public int total_page;
	public int comment_count;
}
