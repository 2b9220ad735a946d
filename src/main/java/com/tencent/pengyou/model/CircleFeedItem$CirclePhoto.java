package com.tencent.pengyou.model;

import java.io.Serializable;

public class CircleFeedItem$CirclePhoto implements Serializable 
{
	public String url;
	public String url_ex;
	public String url_big;
	
	/**
	 * Owning feed. It is non-transient, so serializing a photo also writes the feed it belongs to.
	 */
	final CircleFeedItem owner;
	public CircleFeedItem$CirclePhoto(CircleFeedItem item){
		owner = item;
	}
	
}
