package com.tencent.pengyou.model;

import java.io.Serializable;

/**
 * Image reference held by a FeedItem. It keeps its owner and starts with all three URLs empty.
 */
public class FeedItem$Photo implements Serializable {

	public FeedItem$Photo(FeedItem item)
	{
		owner = item;
		url = "";
		url_ex = "";
		url_big = "";
	}
	
	final FeedItem owner;//parent model object
	public String url;
	public String url_ex;
	public String url_big;

}
