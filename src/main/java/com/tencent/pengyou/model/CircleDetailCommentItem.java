/*
 * Serializable comment row with a two-tier equality rule. If either side's time is the literal
 * "刚刚", only hash, name and content are compared. Otherwise time, cid and the runtime class of
 * data must also match; commentReplyCount is never compared.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;

public class CircleDetailCommentItem implements Serializable {
    public int cid = -1;
    public String pic;
    public String name;
    public String content;
    public String time;
    public Object data;
    public String hash;
    public int commentReplyCount;
    
    
    public CircleDetailCommentItem(int cid, String pic, String name,
			String content, String time, String hash, Object data ) 
    {
		this.cid = cid;
		this.pic = pic;
		this.name = name;
		this.content = content;
		this.time = time;
		this.hash = hash;
		this.data = data;
	}
    
    public CircleDetailCommentItem( String pic, String name,
			String content, String time, String hash, Object data ) 
    {
    	// Passes cid -1, the same value as the field initializer, so an item built this way
    	// carries no comment id.
    	this(-1,pic,name,content,time,hash,data);
	}

	@Override
    public boolean equals(Object obj) {
    	boolean ret = false;
    	if (null == obj)
    	{
    		ret = false;
    	}
    	else if (obj == this)
    	{
    		ret = true;
    	}
    	else if (obj instanceof CircleDetailCommentItem)
    	{
    		CircleDetailCommentItem item = (CircleDetailCommentItem )obj;
    		// Loose branch: an item whose time is 刚刚 equals one with any other time, cid or data
    		// when hash, name and content agree. time, hash, name and content must be non-null on
    		// both sides, or this throws NullPointerException.
    		if (item.time.equals("刚刚") || time.equals("刚刚")) {
    			if (item.hash.equals(hash) && item.name.equals(name) && item.content.equals(content)) {
    				ret = true;
    			} else {
    				ret = false;
    			}
    		} else {
    			// data is compared only by class name, not value, so both data fields must be
    			// non-null here.
    			ret = item.hash.equals(hash) && item.name.equals(name) && item.content.equals(content) && item.time.equals(time)&&data.getClass().getName().equals(item.data.getClass().getName())&&item.cid==cid;
    		}
    	}
    	return ret;
    }

	@Override
	public String toString() {
		// cid and commentReplyCount are left out of this text.
		return "DetailCommentItem [pic=" + pic + ", name=" + name + ", content="
				+ content + ", time=" + time + ", data=" + data + ", hash="
				+ hash + "]";
	}
    
    
}
