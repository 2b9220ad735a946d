/*
 * Serializable comment row with a two-tier equality rule. If either side's time is the literal
 * "刚刚", only hash, name and content are compared. Otherwise time, commentReplyCount, cid and the
 * runtime class of data must also match.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;

public class DetailCommentItem implements Serializable {
	public int cid = -1;
    public String pic;
    public String name;
    public String content;
    public String time;
    public int commentReplyCount;
    public Object data;
    public String hash;
    
	public DetailCommentItem(int cid, String pic, String name, String content,
			String time, int commentReplyCount, String hash, Object data) {
		super();
		this.cid = cid;
		this.pic = pic;
		this.name = name;
		this.content = content;
		this.time = time;
		this.commentReplyCount = commentReplyCount;
		this.hash = hash;
		this.data = data;
	}
	
	public DetailCommentItem(String pic, String name, String content,
			String time, int commentReplyCount, String hash, Object data) {
		// Passes cid -1, matching the field initializer, so the item carries no comment id.
		this(-1,pic,name,content,time,commentReplyCount,hash,data);
	}
	
	

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (null == obj) {
			ret = false;
		} else if (obj == this) {
			ret = true;
		} else if (obj instanceof DetailCommentItem) {
			DetailCommentItem item = (DetailCommentItem) obj;
			// With 刚刚 on either side, items with different cid, reply count or data still match.
			// time, hash, name and content must be non-null on both sides, or this throws
			// NullPointerException.
			if (item.time.equals("刚刚") || time.equals("刚刚")) {
				ret = item.hash.equals(hash) && item.name.equals(name)
						&& item.content.equals(content);
			} else {
				// data is compared only by class name, so both data fields must be non-null in
				// this branch.
				ret = item.hash.equals(hash) && item.name.equals(name)
						&& item.content.equals(content)
						&& item.time.equals(time)
						&& item.commentReplyCount == commentReplyCount
						&& item.data.getClass().getName()
								.equals(data.getClass().getName())
						&& item.cid == cid;
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		// cid is left out of this text.
		return "DetailCommentItem [pic=" + pic + ", name=" + name
				+ ", content=" + content + ", time=" + time
				+ ", commentReplyCount=" + commentReplyCount + ", data=" + data
				+ ", hash=" + hash + "]";
	}

    
}
