/*
 * A JCE record of content text, two ints, two flags, several strings and a list of MessageComment
 * entries, at tags 1 to 12. Tags 1 to 3 (content, time, sn) are written unconditionally and read
 * as required, while the rest are optional on read. readFrom decodes the list through a static
 * prototype list built on first use.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Message extends JceStruct
{

	public String content;
	public int time;
	public int sn;
	public boolean replyable;
	public String hash;
	public String split_time;
	public String name;
	public boolean deletable;
	public int comm_count;
	public String pic;
	public ArrayList messagecommentlist;
	public String pic_ex;
	/**
	 * One prototype shared by every instance. It is built lazily in readFrom and kept for all
	 * later reads.
	 */
	static ArrayList cache_messagecommentlist;

	public Message()
	{
		content = "";
		time = 0;
		sn = 0;
		// replyable and deletable start true, unlike the other fields' zero, empty or null
		// defaults. readFrom passes these current values along with tags 4 and 8.
		replyable = true;
		hash = "";
		split_time = "";
		name = "";
		deletable = true;
		comm_count = 0;
		pic = "";
		messagecommentlist = null;
		pic_ex = "";
	}

	public final boolean equals(Object obj)
	{
		Message message = (Message)obj;
		// Equality covers all twelve fields, including the comment list, each compared through
		// JceUtil.equals.
		return JceUtil.equals(content, message.content) && JceUtil.equals(time, message.time) && JceUtil.equals(sn, message.sn) && JceUtil.equals(replyable, message.replyable) && JceUtil.equals(hash, message.hash) && JceUtil.equals(split_time, message.split_time) && JceUtil.equals(name, message.name) && JceUtil.equals(deletable, message.deletable) && JceUtil.equals(comm_count, message.comm_count) && JceUtil.equals(pic, message.pic) && JceUtil.equals(messagecommentlist, message.messagecommentlist) && JceUtil.equals(pic_ex, message.pic_ex);
	}

	public final Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException _ex)
		{
			assert false;
		}
		return obj;
	}

	/**
	 * content is written without a null check, matching tag 1's required status in readFrom. The
	 * booleans and ints always go out, while nullable strings and the comment list are skipped
	 * when null.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(content, 1);
		jceoutputstream.write(time, 2);
		jceoutputstream.write(sn, 3);
		jceoutputstream.write(replyable, 4);
		if(hash != null)
			jceoutputstream.write(hash, 5);
		if(split_time != null)
			jceoutputstream.write(split_time, 6);
		if(name != null)
			jceoutputstream.write(name, 7);
		jceoutputstream.write(deletable, 8);
		jceoutputstream.write(comm_count, 9);
		if(pic != null)
			jceoutputstream.write(pic, 10);
		if(messagecommentlist != null)
			jceoutputstream.write(messagecommentlist, 11);
		if(pic_ex != null)
			jceoutputstream.write(pic_ex, 12);
	}

	/**
	 * Reads strictly in tag order 1 to 12. content, time and sn carry the required flag; for
	 * replyable, deletable and comm_count, the current value is passed along with the tag.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		content = jceinputstream.readString(1, true);
		time = jceinputstream.read(time, 2, true);
		sn = jceinputstream.read(sn, 3, true);
		replyable = jceinputstream.read(replyable, 4, false);
		hash = jceinputstream.readString(5, false);
		split_time = jceinputstream.readString(6, false);
		name = jceinputstream.readString(7, false);
		deletable = jceinputstream.read(deletable, 8, false);
		comm_count = jceinputstream.read(comm_count, 9, false);
		pic = jceinputstream.readString(10, false);
		// prototype list whose sample element tells the reader the element type
		if(cache_messagecommentlist == null)
		{
			cache_messagecommentlist = new ArrayList();
			MessageComment messagecomment = new MessageComment();
			cache_messagecommentlist.add(messagecomment);
		}
		// Tag 11 is read against the prototype, so its sample MessageComment fixes the element
		// type of the decoded list.
		messagecommentlist = jceinputstream.read(cache_messagecommentlist, 11, false);
		pic_ex = jceinputstream.readString(12, false);
	}

	/**
	 * Lists all twelve fields in tag order through JceDisplayer.
	 */
	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(content, "content");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(sn, "sn");
		jcedisplayer.display(replyable, "replyable");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(split_time, "split_time");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(deletable, "deletable");
		jcedisplayer.display(comm_count, "comm_count");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(messagecommentlist, "messagecommentlist");
		jcedisplayer.display(pic_ex, "pic_ex");
	}
}
