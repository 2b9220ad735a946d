/*
 * A JCE record of fifteen fields (strings, two ints and a list of User entries) at tags 0 to 14.
 * writeTo always writes the two ints and skips any null reference field, while readFrom reads
 * every tag as optional. To decode the list, readFrom builds a static prototype list once and
 * passes it to the stream. getLikeUsers exposes the list field, which the constructor sets to
 * null.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LikedMyFeed extends JceStruct
{

	public String type;
	public int time;
	public int like_num;
	public String title;
	public String summary;
	public String image_url;
	public String image_big_url;
	public String image_url_ex;
	public ArrayList like_users;
	public String aid;
	public String pid;
	public String bid;
	public String sid;
	public String tid;
	public String split_time;
	/**
	 * Shared by all instances and by every readFrom call. Its single User element serves as the
	 * type sample for decoding tag 8.
	 */
	static ArrayList cache_like_users;

	public LikedMyFeed()
	{
		type = "";
		time = 0;
		like_num = 0;
		title = "";
		summary = "";
		image_url = "";
		image_big_url = "";
		image_url_ex = "";
		like_users = null;
		aid = "";
		pid = "";
		bid = "";
		sid = "";
		tid = "";
		split_time = "";
	}

	/**
	 * Returns the field itself, not a copy, so changes made through the returned list change this
	 * record.
	 */
	public final ArrayList getLikeUsers()
	{
		return like_users;
	}

	public final boolean equals(Object obj)
	{
		LikedMyFeed likedmyfeed = (LikedMyFeed)obj;
		// Equality covers all fifteen fields, including the like_users list, each compared through
		// JceUtil.equals.
		return JceUtil.equals(type, likedmyfeed.type) && JceUtil.equals(time, likedmyfeed.time) && JceUtil.equals(like_num, likedmyfeed.like_num) && JceUtil.equals(title, likedmyfeed.title) && JceUtil.equals(summary, likedmyfeed.summary) && JceUtil.equals(image_url, likedmyfeed.image_url) && JceUtil.equals(image_big_url, likedmyfeed.image_big_url) && JceUtil.equals(image_url_ex, likedmyfeed.image_url_ex) && JceUtil.equals(like_users, likedmyfeed.like_users) && JceUtil.equals(aid, likedmyfeed.aid) && JceUtil.equals(pid, likedmyfeed.pid) && JceUtil.equals(bid, likedmyfeed.bid) && JceUtil.equals(sid, likedmyfeed.sid) && JceUtil.equals(tid, likedmyfeed.tid) && JceUtil.equals(split_time, likedmyfeed.split_time);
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
	 * Tags run 0 to 14 in declaration order. time (1) and like_num (2) are primitives and are
	 * written every time, while like_users goes out at tag 8 only when non-null.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		if(type != null)
			jceoutputstream.write(type, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(like_num, 2);
		if(title != null)
			jceoutputstream.write(title, 3);
		if(summary != null)
			jceoutputstream.write(summary, 4);
		if(image_url != null)
			jceoutputstream.write(image_url, 5);
		if(image_big_url != null)
			jceoutputstream.write(image_big_url, 6);
		if(image_url_ex != null)
			jceoutputstream.write(image_url_ex, 7);
		if(like_users != null)
			jceoutputstream.write(like_users, 8);
		if(aid != null)
			jceoutputstream.write(aid, 9);
		if(pid != null)
			jceoutputstream.write(pid, 10);
		if(bid != null)
			jceoutputstream.write(bid, 11);
		if(sid != null)
			jceoutputstream.write(sid, 12);
		if(tid != null)
			jceoutputstream.write(tid, 13);
		if(split_time != null)
			jceoutputstream.write(split_time, 14);
	}

	/**
	 * Each read mirrors a writeTo tag. For time and like_num, the current value is handed to the
	 * reader along with the tag.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		type = jceinputstream.readString(0, false);
		time = jceinputstream.read(time, 1, false);
		like_num = jceinputstream.read(like_num, 2, false);
		title = jceinputstream.readString(3, false);
		summary = jceinputstream.readString(4, false);
		image_url = jceinputstream.readString(5, false);
		image_big_url = jceinputstream.readString(6, false);
		image_url_ex = jceinputstream.readString(7, false);
		// prototype list whose sample element tells the reader the element type
		if(cache_like_users == null)
		{
			cache_like_users = new ArrayList();
			User user = new User();
			cache_like_users.add(user);
		}
		// The prototype itself is passed, so its one sample element must stay a User for tag 8 to
		// decode as a list of User.
		like_users = jceinputstream.read(cache_like_users, 8, false);
		aid = jceinputstream.readString(9, false);
		pid = jceinputstream.readString(10, false);
		bid = jceinputstream.readString(11, false);
		sid = jceinputstream.readString(12, false);
		tid = jceinputstream.readString(13, false);
		split_time = jceinputstream.readString(14, false);
	}

	/**
	 * Lists the fields in the same order as their tags, with like_users in position 8.
	 */
	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(type, "type");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(like_num, "like_num");
		jcedisplayer.display(title, "title");
		jcedisplayer.display(summary, "summary");
		jcedisplayer.display(image_url, "image_url");
		jcedisplayer.display(image_big_url, "image_big_url");
		jcedisplayer.display(image_url_ex, "image_url_ex");
		jcedisplayer.display(like_users, "like_users");
		jcedisplayer.display(aid, "aid");
		jcedisplayer.display(pid, "pid");
		jcedisplayer.display(bid, "bid");
		jcedisplayer.display(sid, "sid");
		jcedisplayer.display(tid, "tid");
		jcedisplayer.display(split_time, "split_time");
	}
}
