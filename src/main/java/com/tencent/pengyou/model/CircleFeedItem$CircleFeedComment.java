package com.tencent.pengyou.model;

import java.io.Serializable;

public class CircleFeedItem$CircleFeedComment implements Serializable {
	private final static long serialVersionUID = 1L;
	public String nick;
	public String pic;
	public String content;
	public String time;
	public String hash;
	
	/**
	 * Back-reference to the owning feed. It is neither transient nor static, so serializing a
	 * comment also writes its whole feed.
	 */
	final CircleFeedItem owner;
	public CircleFeedItem$CircleFeedComment(CircleFeedItem item){
		owner = item;
	}
}
