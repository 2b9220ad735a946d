/*
 * Represents a blog comment feed entry and encodes it to and from JCE tags 1 through 20. The entry
 * holds the commenter's and blog owner's profile data, blog and comment ids, title, comment text
 * and a list of replies. writeTo and readFrom walk the fields in the same tag order. The int and
 * boolean fields are always written; the strings and the reply list are written only when
 * non-null. The static cache_reply_list, shared by every instance, gives the decoder a
 * BlogCommentReply element type for tag 18, and getReplyList exposes the resulting list.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BlogCmtFeed extends JceStruct
{
	public int cmt_sex;
	public String cmt_hash;
	public String cmt_name;
	public String cmt_pic;
	public boolean cmt_is_pengyou_user;
	public int owner_blogid;
	public int owner_from;
	public int cid;
	public String comm_split_time;
	public int cmt_time;
	public String title;
	public String comment;
	public int owner_sex;
	public String owner_hash;
	public String owner_name;
	public String owner_pic;
	public boolean owner_is_pengyou_user;
	public ArrayList reply_list;
	public String owner_pic_ex;
	public String cmt_pic_ex;
	/**
	 * Template list, not data: it holds one empty BlogCommentReply so that readFrom can tell the
	 * decoder what each element under tag 18 becomes.
	 */
	static ArrayList cache_reply_list;

	/**
	 * Both pengyou flags default to true and reply_list to null. Because readFrom passes the
	 * current field values as fallbacks, a fresh object decoding a stream without tag 5 or 17
	 * keeps true for that flag.
	 */
	public BlogCmtFeed()
	{
		this.cmt_sex = 0;
		this.cmt_hash = "";
		this.cmt_name = "";
		this.cmt_pic = "";
		this.cmt_is_pengyou_user = true;
		this.owner_blogid = 0;
		this.owner_from = 0;
		this.cid = 0;
		this.comm_split_time = "";
		this.cmt_time = 0;
		this.title = "";
		this.comment = "";
		this.owner_sex = 0;
		this.owner_hash = "";
		this.owner_name = "";
		this.owner_pic = "";
		this.owner_is_pengyou_user = true;
		this.reply_list = null;
		this.owner_pic_ex = "";
		this.cmt_pic_ex = "";
	}

	/**
	 * All twenty fields take part, reply_list included, so two entries that differ only in their
	 * replies compare unequal.
	 */
	public boolean equals(Object o)
	{
		BlogCmtFeed t = (BlogCmtFeed)o;
		return (
			  (JceUtil.equals(this.cmt_sex, t.cmt_sex)) 
		&& (JceUtil.equals(this.cmt_hash, t.cmt_hash)) 
		&& (JceUtil.equals(this.cmt_name, t.cmt_name)) 
		&& (JceUtil.equals(this.cmt_pic, t.cmt_pic)) 
		&& (JceUtil.equals(this.cmt_is_pengyou_user, t.cmt_is_pengyou_user)) 
		&& (JceUtil.equals(this.owner_blogid, t.owner_blogid)) 
		&& (JceUtil.equals(this.owner_from, t.owner_from)) 
		&& (JceUtil.equals(this.cid, t.cid)) 
		&& (JceUtil.equals(this.comm_split_time, t.comm_split_time)) 
		&& (JceUtil.equals(this.cmt_time, t.cmt_time)) 
		&& (JceUtil.equals(this.title, t.title)) 
		&& (JceUtil.equals(this.comment, t.comment)) 
		&& (JceUtil.equals(this.owner_sex, t.owner_sex)) 
		&& (JceUtil.equals(this.owner_hash, t.owner_hash)) 
		&& (JceUtil.equals(this.owner_name, t.owner_name)) 
		&& (JceUtil.equals(this.owner_pic, t.owner_pic)) 
		&& (JceUtil.equals(this.owner_is_pengyou_user, t.owner_is_pengyou_user)) 
		&& (JceUtil.equals(this.reply_list, t.reply_list)) 
		&& (JceUtil.equals(this.owner_pic_ex, t.owner_pic_ex)) 
		&& (JceUtil.equals(this.cmt_pic_ex, t.cmt_pic_ex))
		);
	}

	/**
	 * Delegates to Object.clone. A CloneNotSupportedException trips the assertion when assertions
	 * are on; otherwise null is returned.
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

	/**
	 * Tags start at 1 rather than 0. For example, with title and comment set to null, the stream
	 * contains tags 1-10 and 13-20. cmt_sex, the two flags and the int ids are present even when
	 * they are zero or false.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.cmt_sex, 1);
		if (this.cmt_hash != null)
		{
			_os.write(this.cmt_hash, 2);
		}
		if (this.cmt_name != null)
		{
			_os.write(this.cmt_name, 3);
		}
		if (this.cmt_pic != null)
		{
			_os.write(this.cmt_pic, 4);
		}
		_os.write(this.cmt_is_pengyou_user, 5);
		_os.write(this.owner_blogid, 6);
		_os.write(this.owner_from, 7);
		_os.write(this.cid, 8);
		if (this.comm_split_time != null)
		{
			_os.write(this.comm_split_time, 9);
		}
		_os.write(this.cmt_time, 10);
		if (this.title != null)
		{
			_os.write(this.title, 11);
		}
		if (this.comment != null)
		{
			_os.write(this.comment, 12);
		}
		_os.write(this.owner_sex, 13);
		if (this.owner_hash != null)
		{
			_os.write(this.owner_hash, 14);
		}
		if (this.owner_name != null)
		{
			_os.write(this.owner_name, 15);
		}
		if (this.owner_pic != null)
		{
			_os.write(this.owner_pic, 16);
		}
		_os.write(this.owner_is_pengyou_user, 17);
		// reply_list stays null after construction, so tag 18 is omitted unless a list has been
		// assigned or read.
		if (this.reply_list != null)
		{
			_os.write(this.reply_list, 18);
		}
		if (this.owner_pic_ex != null)
		{
			_os.write(this.owner_pic_ex, 19);
		}
		if (this.cmt_pic_ex != null)
		{
			_os.write(this.cmt_pic_ex, 20);
		}
	}

	/**
	 * Reads in the same tag order as writeTo. Every tag is optional here, so a stream lacking any
	 * of them decodes without an error, and the int and boolean fields fall back to their current
	 * values.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.cmt_sex = _is.read(this.cmt_sex, 1, false);
		this.cmt_hash = _is.readString(2, false);
		this.cmt_name = _is.readString(3, false);
		this.cmt_pic = _is.readString(4, false);
		this.cmt_is_pengyou_user = _is.read(this.cmt_is_pengyou_user, 5, false);
		this.owner_blogid = _is.read(this.owner_blogid, 6, false);
		this.owner_from = _is.read(this.owner_from, 7, false);
		this.cid = _is.read(this.cid, 8, false);
		this.comm_split_time = _is.readString(9, false);
		this.cmt_time = _is.read(this.cmt_time, 10, false);
		this.title = _is.readString(11, false);
		this.comment = _is.readString(12, false);
		this.owner_sex = _is.read(this.owner_sex, 13, false);
		this.owner_hash = _is.readString(14, false);
		this.owner_name = _is.readString(15, false);
		this.owner_pic = _is.readString(16, false);
		this.owner_is_pengyou_user = _is.read(this.owner_is_pengyou_user, 17, false);
		// Lazily built once for all instances. Its single BlogCommentReply serves only as the
		// element-type prototype for the list read under tag 18.
		if (cache_reply_list == null)
		{
			cache_reply_list = new ArrayList();
			BlogCommentReply reply = new BlogCommentReply();
			cache_reply_list.add(reply);
		}
		this.reply_list = _is.read(cache_reply_list, 18, false);
		this.owner_pic_ex = _is.readString(19, false);
		this.cmt_pic_ex = _is.readString(20, false);
	}

	/**
	 * Appends every field with its name to the builder at indent _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cmt_sex, "cmt_sex");
		_ds.display(this.cmt_hash, "cmt_hash");
		_ds.display(this.cmt_name, "cmt_name");
		_ds.display(this.cmt_pic, "cmt_pic");
		_ds.display(this.cmt_is_pengyou_user, "cmt_is_pengyou_user");
		_ds.display(this.owner_blogid, "owner_blogid");
		_ds.display(this.owner_from, "owner_from");
		_ds.display(this.cid, "cid");
		_ds.display(this.comm_split_time, "comm_split_time");
		_ds.display(this.cmt_time, "cmt_time");
		_ds.display(this.title, "title");
		_ds.display(this.comment, "comment");
		_ds.display(this.owner_sex, "owner_sex");
		_ds.display(this.owner_hash, "owner_hash");
		_ds.display(this.owner_name, "owner_name");
		_ds.display(this.owner_pic, "owner_pic");
		_ds.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
		_ds.display(this.reply_list, "reply_list");
		_ds.display(this.owner_pic_ex, "owner_pic_ex");
		_ds.display(this.cmt_pic_ex, "cmt_pic_ex");
	}

	/**
	 * Returns the field itself, not a copy, so changes to the returned list show up in this object
	 * and in the next writeTo. It is null after construction until a list is assigned or read.
	 */
	public ArrayList getReplyList()
	{
		return this.reply_list;
	}
}
