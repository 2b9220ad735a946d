/*
 * Holds one comment reply feed entry as a JCE struct with 21 fields and reads and writes it in JCE
 * tagged binary form. writeTo and readFrom use tags 1 through 21 in declaration order; the first
 * 19 fields use the same tags as the matching fields in TwitterCmtFeed. owner_pic_ex and
 * cmt_pic_ex move to tags 20 and 21 here. The only list, reply_list, is decoded with a static
 * TwitterCommentReply sample list that is built on the first readFrom.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TwitterCmtReplyFeed extends JceStruct {

	public String content = "";
	public String cmt_sex = "";
	public String cmt_hash = "";
	public String cmt_name = "";
	public String cmt_pic = "";
	public boolean cmt_is_pengyou_user = true;
	public int cmt_time = 0;
	public String cmt_split_time = "";
	public int cid = 0;
	public int cmt_from = 0;
	public int owner_from = 0;
	public int owner_sex = 0;
	public String owner_hash = "";
	public String owner_name = "";
	public String owner_pic = "";
	public boolean owner_is_pengyou_user = true;
	public String owner_tid = "";
	public String cmt_content = "";
	/**
	 * Starts null, so tag 19 is left out of writeTo's output until a list is assigned.
	 */
	public ArrayList reply_list = null;
	/**
	 * These two tags are 20 and 21 here, but the fields with the same names in TwitterCmtFeed use
	 * 49 and 50, so the two structs are not interchangeable on the wire past tag 19.
	 */
	public String owner_pic_ex = "";
	public String cmt_pic_ex = "";

	public TwitterCmtReplyFeed()
	{
	}

	/**
	 * Casts the argument with no type check, then compares all 21 fields in tag order, stopping at
	 * the first one that differs.
	 */
	public final boolean equals(Object obj)
	{
		TwitterCmtReplyFeed t = (TwitterCmtReplyFeed)obj;
		return JceUtil.equals(content, t.content) && JceUtil.equals(cmt_sex, t.cmt_sex) && JceUtil.equals(cmt_hash, t.cmt_hash) && JceUtil.equals(cmt_name, t.cmt_name) && JceUtil.equals(cmt_pic, t.cmt_pic) && JceUtil.equals(cmt_is_pengyou_user, t.cmt_is_pengyou_user) && JceUtil.equals(cmt_time, t.cmt_time) && JceUtil.equals(cmt_split_time, t.cmt_split_time) && JceUtil.equals(cid, t.cid) && JceUtil.equals(cmt_from, t.cmt_from) && JceUtil.equals(owner_from, t.owner_from) && JceUtil.equals(owner_sex, t.owner_sex) && JceUtil.equals(owner_hash, t.owner_hash) && JceUtil.equals(owner_name, t.owner_name) && JceUtil.equals(owner_pic, t.owner_pic) && JceUtil.equals(owner_is_pengyou_user, t.owner_is_pengyou_user) && JceUtil.equals(owner_tid, t.owner_tid) && JceUtil.equals(cmt_content, t.cmt_content) && JceUtil.equals(reply_list, t.reply_list) && JceUtil.equals(owner_pic_ex, t.owner_pic_ex) && JceUtil.equals(cmt_pic_ex, t.cmt_pic_ex);
	}

	/**
	 * Returns the superclass clone result; if CloneNotSupportedException is thrown and assertions
	 * are disabled, null is returned.
	 */
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException cloneNotSupportedException)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Null strings and a null reply_list are skipped; the two booleans and four ints are always
	 * written, even when false or zero.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		if(content != null)
			jceoutputstream.write(content, 1);
		if(cmt_sex != null)
			jceoutputstream.write(cmt_sex, 2);
		if(cmt_hash != null)
			jceoutputstream.write(cmt_hash, 3);
		if(cmt_name != null)
			jceoutputstream.write(cmt_name, 4);
		if(cmt_pic != null)
			jceoutputstream.write(cmt_pic, 5);
		jceoutputstream.write(cmt_is_pengyou_user, 6);
		jceoutputstream.write(cmt_time, 7);
		if(cmt_split_time != null)
			jceoutputstream.write(cmt_split_time, 8);
		jceoutputstream.write(cid, 9);
		jceoutputstream.write(cmt_from, 10);
		jceoutputstream.write(owner_from, 11);
		jceoutputstream.write(owner_sex, 12);
		if(owner_hash != null)
			jceoutputstream.write(owner_hash, 13);
		if(owner_name != null)
			jceoutputstream.write(owner_name, 14);
		if(owner_pic != null)
			jceoutputstream.write(owner_pic, 15);
		jceoutputstream.write(owner_is_pengyou_user, 16);
		if(owner_tid != null)
			jceoutputstream.write(owner_tid, 17);
		if(cmt_content != null)
			jceoutputstream.write(cmt_content, 18);
		if(reply_list != null)
			jceoutputstream.write(reply_list, 19);
		if(owner_pic_ex != null)
			jceoutputstream.write(owner_pic_ex, 20);
		if(cmt_pic_ex != null)
			jceoutputstream.write(cmt_pic_ex, 21);
	}

	/**
	 * Reads tags 1 to 21 as optional, in the same ascending order writeTo writes them.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		content = jceinputstream.readString(1, false);
		cmt_sex = jceinputstream.readString(2, false);
		cmt_hash = jceinputstream.readString(3, false);
		cmt_name = jceinputstream.readString(4, false);
		cmt_pic = jceinputstream.readString(5, false);
		cmt_is_pengyou_user = jceinputstream.read(cmt_is_pengyou_user, 6, false);
		cmt_time = jceinputstream.read(cmt_time, 7, false);
		cmt_split_time = jceinputstream.readString(8, false);
		cid = jceinputstream.read(cid, 9, false);
		cmt_from = jceinputstream.read(cmt_from, 10, false);
		owner_from = jceinputstream.read(owner_from, 11, false);
		owner_sex = jceinputstream.read(owner_sex, 12, false);
		owner_hash = jceinputstream.readString(13, false);
		owner_name = jceinputstream.readString(14, false);
		owner_pic = jceinputstream.readString(15, false);
		owner_is_pengyou_user = jceinputstream.read(owner_is_pengyou_user, 16, false);
		owner_tid = jceinputstream.readString(17, false);
		cmt_content = jceinputstream.readString(18, false);
		// The static sample list is created once and reused by every instance; its one
		// TwitterCommentReply element sets the element type that the tag 19 list read decodes.
		if(cache_reply_list == null)
		{
			cache_reply_list = new ArrayList();
			TwitterCommentReply twittercommentreply = new TwitterCommentReply();
			cache_reply_list.add(twittercommentreply);
		}
		reply_list = jceinputstream.read(cache_reply_list, 19, false);
		owner_pic_ex = jceinputstream.readString(20, false);
		cmt_pic_ex = jceinputstream.readString(21, false);
	}

	/**
	 * Appends every field to the builder at indent level i, labeled with its field name and in tag
	 * order.
	 */
	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(content, "content");
		jcedisplayer.display(cmt_sex, "cmt_sex");
		jcedisplayer.display(cmt_hash, "cmt_hash");
		jcedisplayer.display(cmt_name, "cmt_name");
		jcedisplayer.display(cmt_pic, "cmt_pic");
		jcedisplayer.display(cmt_is_pengyou_user, "cmt_is_pengyou_user");
		jcedisplayer.display(cmt_time, "cmt_time");
		jcedisplayer.display(cmt_split_time, "cmt_split_time");
		jcedisplayer.display(cid, "cid");
		jcedisplayer.display(cmt_from, "cmt_from");
		jcedisplayer.display(owner_from, "owner_from");
		jcedisplayer.display(owner_sex, "owner_sex");
		jcedisplayer.display(owner_hash, "owner_hash");
		jcedisplayer.display(owner_name, "owner_name");
		jcedisplayer.display(owner_pic, "owner_pic");
		jcedisplayer.display(owner_is_pengyou_user, "owner_is_pengyou_user");
		jcedisplayer.display(owner_tid, "owner_tid");
		jcedisplayer.display(cmt_content, "cmt_content");
		jcedisplayer.display(reply_list, "reply_list");
		jcedisplayer.display(owner_pic_ex, "owner_pic_ex");
		jcedisplayer.display(cmt_pic_ex, "cmt_pic_ex");
	}

	/**
	 * Shared by all instances and separate from TwitterCmtFeed's field of the same name.
	 */
	static ArrayList cache_reply_list;
}
