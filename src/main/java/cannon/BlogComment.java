/*
 * Models one blog comment with author data, text, time, a reply-allowed flag and a list of
 * replies, serialised over JCE tags 1 through 11. Unlike the rest, cid, from and pic are read as
 * required fields. writeTo therefore emits them without any null check. The static template list,
 * created once and shared, lets readFrom decode the tag 10 list into BlogCommentReply elements.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BlogComment extends JceStruct
{
	public int cid;
	public String from;
	public String pic;
	public String split_time;
	public String name;
	public String content;
	public int time;
	public boolean replyable;
	public String hash;
	public ArrayList blogcommentreplylist;
	public String pic_ex;

	static ArrayList cache_blogcommentreplylist;

	/**
	 * replyable starts true and the reply list null, while every string starts empty. A new object
	 * therefore writes all tags except 10.
	 */
	public BlogComment()
	{
		this.cid = 0;

		this.from = "";

		this.pic = "";
		this.split_time = "";
		this.name = "";
		this.content = "";
		this.time = 0;
		this.replyable = true;
		this.hash = "";
		this.blogcommentreplylist = null;
		this.pic_ex = "";
	}

	/**
	 * Compares the eleven fields pairwise through JceUtil.equals after casting the argument to
	 * this class.
	 */
	public boolean equals(Object o)
	{
		BlogComment t = (BlogComment)o;
		return (
			  (JceUtil.equals(this.cid, t.cid)) 
		&& (JceUtil.equals(this.from, t.from)) 
		&& (JceUtil.equals(this.pic, t.pic)) 
		&& (JceUtil.equals(this.split_time, t.split_time)) 
		&& (JceUtil.equals(this.name, t.name)) 
		&& (JceUtil.equals(this.content, t.content)) 
		&& (JceUtil.equals(this.time, t.time)) 
		&& (JceUtil.equals(this.replyable, t.replyable)) 
		&& (JceUtil.equals(this.hash, t.hash)) 
		&& (JceUtil.equals(this.blogcommentreplylist, t.blogcommentreplylist)) 
		&& (JceUtil.equals(this.pic_ex, t.pic_ex))
		);
	}

	/**
	 * Uses Object.clone. A CloneNotSupportedException trips the assertion when assertions are on
	 * and otherwise yields null.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Tags 1-3 are written unconditionally because readFrom requires them, while the later
		// strings and the reply list are skipped when null. For example, with hash null and no
		// reply list, the output holds tags 1-8 and 11.
		_os.write(this.cid, 1);
		_os.write(this.from, 2);
		_os.write(this.pic, 3);
		if (this.split_time != null)
		{
			_os.write(this.split_time, 4);
		}
		if (this.name != null)
		{
			_os.write(this.name, 5);
		}
		if (this.content != null)
		{
			_os.write(this.content, 6);
		}
		_os.write(this.time, 7);
		_os.write(this.replyable, 8);
		if (this.hash != null)
		{
			_os.write(this.hash, 9);
		}
		if (this.blogcommentreplylist != null)
		{
			_os.write(this.blogcommentreplylist, 10);
		}
		if (this.pic_ex != null)
		{
			_os.write(this.pic_ex, 11);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// The true flag marks tags 1-3 as required, unlike all the later reads, which pass false.
		this.cid = _is.read(this.cid, 1, true);
		this.from = _is.readString(2, true);
		this.pic = _is.readString(3, true);
		this.split_time = _is.readString(4, false);
		this.name = _is.readString(5, false);
		this.content = _is.readString(6, false);
		this.time = _is.read(this.time, 7, false);
		this.replyable = _is.read(this.replyable, 8, false);
		this.hash = _is.readString(9, false);
		// Created on the first readFrom of any instance. The single BlogCommentReply only tells
		// the decoder the element type for tag 10.
		if (cache_blogcommentreplylist == null)
		{
			cache_blogcommentreplylist = new ArrayList();
			BlogCommentReply reply = new BlogCommentReply();
			cache_blogcommentreplylist.add(reply);
		}
		this.blogcommentreplylist = _is.read(cache_blogcommentreplylist, 10, false);
		this.pic_ex = _is.readString(11, false);
	}

	/**
	 * Appends each field with its name to the builder at indent _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cid, "cid");
		_ds.display(this.from, "from");
		_ds.display(this.pic, "pic");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.name, "name");
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.replyable, "replyable");
		_ds.display(this.hash, "hash");
		_ds.display(this.blogcommentreplylist, "blogcommentreplylist");
		_ds.display(this.pic_ex, "pic_ex");
	}
}
