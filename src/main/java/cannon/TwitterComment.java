/*
 * Holds one comment in the JCE tagged binary format, together with its list of TwitterCommentReply
 * entries. writeTo emits each field under a fixed tag from 1 to 14, and readFrom reads the same
 * tags back, so any tag change must be made in both methods. Tags 1 to 3 are required on read.
 * readFrom lazily builds a static one-element prototype list so the stream can decode replies, and
 * TwitterFeed decodes its comment lists through a TwitterComment prototype in the same way.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TwitterComment extends JceStruct
{
	/**
	 * Tag 1. writeTo writes it without a null check, so it must be non-null before serializing.
	 */
	public String hash;
	public boolean deletable;
	public int ttype;
	public String pic;
	public int cid;
	public String content;
	public int time;
	public int source;
	public int termtype;
	public String split_time;
	public String name;
	public String source_name;
	public ArrayList twittercommentreply_list;
	public String pic_ex;

	/**
	 * Strings start empty rather than null, so writeTo emits them. The reply list starts null, so
	 * tag 13 is left out until a list is set.
	 */
	public TwitterComment()
	{
		this.hash = "";
		this.deletable = true;
		this.ttype = 0;
		this.pic = "";
		this.cid = 0;
		this.content = "";
		this.time = 0;
		this.source = 0;
		this.termtype = 0;
		this.split_time = "";
		this.name = "";
		this.source_name = "";
		this.twittercommentreply_list = null;
		this.pic_ex = "";
	}

	/**
	 * Compares all fourteen fields through JceUtil.equals, with the reply list compared as a
	 * whole.
	 */
	public boolean equals(Object o)
	{
		TwitterComment comment = (TwitterComment)o;
		return (JceUtil.equals(this.hash, comment.hash)) && (JceUtil.equals(this.deletable, comment.deletable)) && (JceUtil.equals(this.ttype, comment.ttype)) && (JceUtil.equals(this.pic, comment.pic)) && (JceUtil.equals(this.cid, comment.cid)) && (JceUtil.equals(this.content, comment.content)) && (JceUtil.equals(this.time, comment.time)) && (JceUtil.equals(this.source, comment.source)) && (JceUtil.equals(this.termtype, comment.termtype)) && (JceUtil.equals(this.split_time, comment.split_time)) && (JceUtil.equals(this.name, comment.name)) && (JceUtil.equals(this.source_name, comment.source_name)) && (JceUtil.equals(this.twittercommentreply_list, comment.twittercommentreply_list)) && (JceUtil.equals(this.pic_ex, comment.pic_ex));
	}

	/**
	 * If the superclass refuses to clone, the assert only fires when assertions are enabled;
	 * otherwise null is returned.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * Null reference fields are skipped, which leaves their tag absent so that a reader keeps its
	 * own default for it.
	 */
	public void writeTo(JceOutputStream stream)
	{
		stream.write(this.hash, 1);
		stream.write(this.deletable, 2);
		stream.write(this.ttype, 3);
		if (this.pic != null)
			stream.write(this.pic, 4);
		stream.write(this.cid, 5);
		if (this.content != null)
			stream.write(this.content, 6);
		stream.write(this.time, 7);
		stream.write(this.source, 8);
		stream.write(this.termtype, 9);
		if (this.split_time != null)
			stream.write(this.split_time, 10);
		if (this.name != null)
			stream.write(this.name, 11);
		if (this.source_name != null)
			stream.write(this.source_name, 12);
		if (this.twittercommentreply_list != null)
			stream.write(this.twittercommentreply_list, 13);
		if (this.pic_ex != null)
			stream.write(this.pic_ex, 14);
	}

	// Prototype list telling the stream which element type to decode
	static ArrayList cache_twittercommentreply_list;

	/**
	 * A stream missing tag 1, 2 or 3 is rejected here. For the optional primitives, the current
	 * value is passed in as the default for an absent tag.
	 */
	public void readFrom(JceInputStream stream)
	{
		this.hash = stream.readString(1, true);
		this.deletable = stream.read(this.deletable, 2, true);
		this.ttype = stream.read(this.ttype, 3, true);
		this.pic = stream.readString(4, false);
		this.cid = stream.read(this.cid, 5, false);
		this.content = stream.readString(6, false);
		this.time = stream.read(this.time, 7, false);
		this.source = stream.read(this.source, 8, false);
		this.termtype = stream.read(this.termtype, 9, false);
		this.split_time = stream.readString(10, false);
		this.name = stream.readString(11, false);
		this.source_name = stream.readString(12, false);
		// Created on the first call only, then shared by every later read on any instance.
		if (cache_twittercommentreply_list == null)
		{
			cache_twittercommentreply_list = new ArrayList();
			TwitterCommentReply reply = new TwitterCommentReply();
			cache_twittercommentreply_list.add(reply);
		}
		this.twittercommentreply_list = stream.read(cache_twittercommentreply_list, 13, false);

		this.pic_ex = stream.readString(14, false);
	}

	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.hash, "hash");
		displayer.display(this.deletable, "deletable");
		displayer.display(this.ttype, "ttype");
		displayer.display(this.pic, "pic");
		displayer.display(this.cid, "cid");
		displayer.display(this.content, "content");
		displayer.display(this.time, "time");
		displayer.display(this.source, "source");
		displayer.display(this.termtype, "termtype");
		displayer.display(this.split_time, "split_time");
		displayer.display(this.name, "name");
		displayer.display(this.source_name, "source_name");
		displayer.display(this.twittercommentreply_list, "twittercommentreply_list");
		displayer.display(this.pic_ex, "pic_ex");
	}
}
