/*
 * Serializable holder for a feed page: the untyped feed_set list, which starts empty, and
 * has_more_feed.
 */
package com.tencent.qqservice.sub.pengyou.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedList implements Serializable{
	public boolean has_more_feed;
	public ArrayList feed_set = new ArrayList();
	
}
