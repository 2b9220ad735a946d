/*
 * Holds one feed item in the JCE tagged format: its own content and counters, a parallel group of
 * org_ fields, location fields and four nested lists. writeTo and readFrom use tags 1 to 32 in the
 * same order and must stay paired, and every tag is optional on read. Decoding recurses. readFrom
 * reads a list of TwitterComment, each of which reads its own TwitterCommentReply list, plus lists
 * of Video and User. Each list is decoded through a static one-element prototype list built on
 * first use.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TwitterFeed extends JceStruct
{
	public int from;
	public String content;
	public int time;
	public String split_time;
	/**
	 * Plain counters carried as sent; nothing here keeps them equal to the sizes of like_users or
	 * twittercomment_list.
	 */
	public int like_counts;
	public int comm_count;
	public int like_type;
	public String org_content;
	public int org_time;
	public String org_nick;
	public String org_split_time;
	public String org_tid;
	public int org_from;
	public String org_bigurl;
	public String org_url;
	public String image1_bigurl;
	public String image1_url;
	/**
	 * Raw list of TwitterComment under tag 18. It is null until set or decoded, and writeTo omits
	 * it while null.
	 */
	public ArrayList twittercomment_list;
	public String tid;
	public String counter_key;
	public String lbs_point_id;
	public String lbs_point_name;
	public String lbs_point_desc;
	/**
	 * Tags 24 and 25. Ints are written unconditionally, so a zero coordinate is still sent.
	 */
	public int lbs_point_x;
	public int lbs_point_y;
	/**
	 * video and org_video are both lists of Video (tags 26 and 27) with separate prototypes;
	 * like_users holds User elements under tag 28.
	 */
	public ArrayList video;
	public ArrayList org_video;
	public ArrayList like_users;
	public String image1_url_ex;
	public String image1_bigurl_ex;
	public String org_bigurl_ex;
	public String org_url_ex;

	/**
	 * All four lists start null, so a fresh feed writes none of tags 18, 26, 27 or 28. Every
	 * string starts empty and is written.
	 */
	public TwitterFeed()
	{
		this.from = 0;
		this.content = "";
		this.time = 0;
		this.split_time = "";
		this.like_counts = 0;
		this.comm_count = 0;
		this.like_type = 0;
		this.org_content = "";
		this.org_time = 0;
		this.org_nick = "";
		this.org_split_time = "";
		this.org_tid = "";
		this.org_from = 0;
		this.org_bigurl = "";
		this.org_url = "";
		this.image1_bigurl = "";
		this.image1_url = "";
		this.twittercomment_list = null;
		this.tid = "";
		this.counter_key = "";
		this.lbs_point_id = "";
		this.lbs_point_name = "";
		this.lbs_point_desc = "";
		this.lbs_point_x = 0;
		this.lbs_point_y = 0;
		this.video = null;
		this.org_video = null;
		this.like_users = null;
		this.image1_url_ex = "";
		this.image1_bigurl_ex = "";
		this.org_bigurl_ex = "";
		this.org_url_ex = "";
	}

	/**
	 * Compares all thirty-two fields through JceUtil.equals, including the four lists.
	 */
	public boolean equals(Object o)
	{
		TwitterFeed feed = (TwitterFeed)o;
		return (JceUtil.equals(this.from, feed.from)) && (JceUtil.equals(this.content, feed.content)) && (JceUtil.equals(this.time, feed.time)) && (JceUtil.equals(this.split_time, feed.split_time)) && (JceUtil.equals(this.like_counts, feed.like_counts)) && (JceUtil.equals(this.comm_count, feed.comm_count)) && (JceUtil.equals(this.like_type, feed.like_type)) && (JceUtil.equals(this.org_content, feed.org_content)) && (JceUtil.equals(this.org_time, feed.org_time)) && (JceUtil.equals(this.org_nick, feed.org_nick)) && (JceUtil.equals(this.org_split_time, feed.org_split_time)) && (JceUtil.equals(this.org_tid, feed.org_tid)) && (JceUtil.equals(this.org_from, feed.org_from)) && (JceUtil.equals(this.org_bigurl, feed.org_bigurl)) && (JceUtil.equals(this.org_url, feed.org_url)) && (JceUtil.equals(this.image1_bigurl, feed.image1_bigurl)) && (JceUtil.equals(this.image1_url, feed.image1_url)) && (JceUtil.equals(this.twittercomment_list, feed.twittercomment_list)) && (JceUtil.equals(this.tid, feed.tid)) && (JceUtil.equals(this.counter_key, feed.counter_key)) && (JceUtil.equals(this.lbs_point_id, feed.lbs_point_id)) && (JceUtil.equals(this.lbs_point_name, feed.lbs_point_name)) && (JceUtil.equals(this.lbs_point_desc, feed.lbs_point_desc)) && (JceUtil.equals(this.lbs_point_x, feed.lbs_point_x)) && (JceUtil.equals(this.lbs_point_y, feed.lbs_point_y)) && (JceUtil.equals(this.video, feed.video)) && (JceUtil.equals(this.org_video, feed.org_video)) && (JceUtil.equals(this.like_users, feed.like_users)) && (JceUtil.equals(this.image1_url_ex, feed.image1_url_ex)) && (JceUtil.equals(this.image1_bigurl_ex, feed.image1_bigurl_ex)) && (JceUtil.equals(this.org_bigurl_ex, feed.org_bigurl_ex)) && (JceUtil.equals(this.org_url_ex, feed.org_url_ex));
	}

	/**
	 * Returns null instead of a copy when cloning is refused and assertions are off.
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
	 * Ints are written unconditionally. Each string and list is written only when non-null, so a
	 * null field has no tag in the output. Example: a default-constructed feed writes tags 1 to
	 * 17, 19 to 25 and 29 to 32, because only the four lists are null.
	 */
	public void writeTo(JceOutputStream stream)
	{
		stream.write(this.from, 1);
		if (this.content != null)
			stream.write(this.content, 2);
		stream.write(this.time, 3);
		if (this.split_time != null)
			stream.write(this.split_time, 4);
		stream.write(this.like_counts, 5);
		stream.write(this.comm_count, 6);
		stream.write(this.like_type, 7);
		if (this.org_content != null)
			stream.write(this.org_content, 8);
		stream.write(this.org_time, 9);
		if (this.org_nick != null)
			stream.write(this.org_nick, 10);
		if (this.org_split_time != null)
			stream.write(this.org_split_time, 11);
		if (this.org_tid != null)
			stream.write(this.org_tid, 12);
		stream.write(this.org_from, 13);
		if (this.org_bigurl != null)
			stream.write(this.org_bigurl, 14);
		if (this.org_url != null)
			stream.write(this.org_url, 15);
		if (this.image1_bigurl != null)
			stream.write(this.image1_bigurl, 16);
		if (this.image1_url != null)
			stream.write(this.image1_url, 17);
		if (this.twittercomment_list != null)
			stream.write(this.twittercomment_list, 18);
		if (this.tid != null)
			stream.write(this.tid, 19);
		if (this.counter_key != null)
			stream.write(this.counter_key, 20);
		if (this.lbs_point_id != null)
			stream.write(this.lbs_point_id, 21);
		if (this.lbs_point_name != null)
			stream.write(this.lbs_point_name, 22);
		if (this.lbs_point_desc != null)
			stream.write(this.lbs_point_desc, 23);
		stream.write(this.lbs_point_x, 24);
		stream.write(this.lbs_point_y, 25);
		if (this.video != null)
			stream.write(this.video, 26);
		if (this.org_video != null)
			stream.write(this.org_video, 27);
		if (this.like_users != null)
			stream.write(this.like_users, 28);
		if (this.image1_url_ex != null)
			stream.write(this.image1_url_ex, 29);
		if (this.image1_bigurl_ex != null)
			stream.write(this.image1_bigurl_ex, 30);
		if (this.org_bigurl_ex != null)
			stream.write(this.org_bigurl_ex, 31);
		if (this.org_url_ex != null)
			stream.write(this.org_url_ex, 32);
	}

	// Prototype lists telling the stream which element type to decode
	static ArrayList cache_twittercomment_list;

	/**
	 * Kept separate from cache_org_video even though both hold a Video prototype; readFrom fills
	 * each one once.
	 */
	static ArrayList cache_video;

	static ArrayList cache_org_video;

	/**
	 * Prototype holding one default User, decoded under tag 28.
	 */
	static ArrayList cache_like_users;

	/**
	 * No tag is required here, so a sparse stream decodes without error. Primitive reads pass the
	 * current value as the default for a missing tag.
	 */
	public void readFrom(JceInputStream stream)
	{
		this.from = stream.read(this.from, 1, false);
		this.content = stream.readString(2, false);
		this.time = stream.read(this.time, 3, false);
		this.split_time = stream.readString(4, false);
		this.like_counts = stream.read(this.like_counts, 5, false);
		this.comm_count = stream.read(this.comm_count, 6, false);
		this.like_type = stream.read(this.like_type, 7, false);
		this.org_content = stream.readString(8, false);
		this.org_time = stream.read(this.org_time, 9, false);
		this.org_nick = stream.readString(10, false);
		this.org_split_time = stream.readString(11, false);
		this.org_tid = stream.readString(12, false);
		this.org_from = stream.read(this.org_from, 13, false);
		this.org_bigurl = stream.readString(14, false);
		this.org_url = stream.readString(15, false);
		this.image1_bigurl = stream.readString(16, false);
		this.image1_url = stream.readString(17, false);
		// Built on the first readFrom only and reused by every instance afterward. Decoding this
		// list runs TwitterComment.readFrom per element, which in turn decodes that comment's
		// replies.
		if (cache_twittercomment_list == null)
		{
			cache_twittercomment_list = new ArrayList();
			TwitterComment comment = new TwitterComment();
			cache_twittercomment_list.add(comment);
		}
		this.twittercomment_list = stream.read(cache_twittercomment_list, 18, false);

		this.tid = stream.readString(19, false);
		this.counter_key = stream.readString(20, false);
		this.lbs_point_id = stream.readString(21, false);
		this.lbs_point_name = stream.readString(22, false);
		this.lbs_point_desc = stream.readString(23, false);
		this.lbs_point_x = stream.read(this.lbs_point_x, 24, false);
		this.lbs_point_y = stream.read(this.lbs_point_y, 25, false);
		// video gets its own prototype list even though org_video uses the same element type.
		if (cache_video == null)
		{
			cache_video = new ArrayList();
			Video videoPrototype = new Video();
			cache_video.add(videoPrototype);
		}
		this.video = stream.read(cache_video, 26, false);

		if (cache_org_video == null)
		{
			cache_org_video = new ArrayList();
			Video orgVideoPrototype = new Video();
			cache_org_video.add(orgVideoPrototype);
		}
		this.org_video = stream.read(cache_org_video, 27, false);

		// The like-user list is read before the four trailing _ex strings, matching the tag order
		// of writeTo.
		if (cache_like_users == null)
		{
			cache_like_users = new ArrayList();
			User user = new User();
			cache_like_users.add(user);
		}
		this.like_users = stream.read(cache_like_users, 28, false);

		this.image1_url_ex = stream.readString(29, false);
		this.image1_bigurl_ex = stream.readString(30, false);
		this.org_bigurl_ex = stream.readString(31, false);
		this.org_url_ex = stream.readString(32, false);
	}

	/**
	 * Appends each field with its label at the given level, in tag order; the nested lists are
	 * passed to JceDisplayer as they are.
	 */
	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.from, "from");
		displayer.display(this.content, "content");
		displayer.display(this.time, "time");
		displayer.display(this.split_time, "split_time");
		displayer.display(this.like_counts, "like_counts");
		displayer.display(this.comm_count, "comm_count");
		displayer.display(this.like_type, "like_type");
		displayer.display(this.org_content, "org_content");
		displayer.display(this.org_time, "org_time");
		displayer.display(this.org_nick, "org_nick");
		displayer.display(this.org_split_time, "org_split_time");
		displayer.display(this.org_tid, "org_tid");
		displayer.display(this.org_from, "org_from");
		displayer.display(this.org_bigurl, "org_bigurl");
		displayer.display(this.org_url, "org_url");
		displayer.display(this.image1_bigurl, "image1_bigurl");
		displayer.display(this.image1_url, "image1_url");
		displayer.display(this.twittercomment_list, "twittercomment_list");
		displayer.display(this.tid, "tid");
		displayer.display(this.counter_key, "counter_key");
		displayer.display(this.lbs_point_id, "lbs_point_id");
		displayer.display(this.lbs_point_name, "lbs_point_name");
		displayer.display(this.lbs_point_desc, "lbs_point_desc");
		displayer.display(this.lbs_point_x, "lbs_point_x");
		displayer.display(this.lbs_point_y, "lbs_point_y");
		displayer.display(this.video, "video");
		displayer.display(this.org_video, "org_video");
		displayer.display(this.like_users, "like_users");
		displayer.display(this.image1_url_ex, "image1_url_ex");
		displayer.display(this.image1_bigurl_ex, "image1_bigurl_ex");
		displayer.display(this.org_bigurl_ex, "org_bigurl_ex");
		displayer.display(this.org_url_ex, "org_url_ex");
	}
}
