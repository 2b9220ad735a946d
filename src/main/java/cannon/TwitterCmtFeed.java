/*
 * Holds one comment feed entry as a JCE struct with 50 fields and turns it to and from the JCE
 * tagged binary format. writeTo and readFrom both use tags 1 through 50, one per field in
 * declaration order, so a stream written by one instance can be read back into another. In
 * readFrom, the three list fields need typed sample lists, which are kept in static caches shared
 * by every instance and built on first use. equals compares all 50 fields, clone copies the
 * instance through the superclass, and display prints each field under its own name.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The class is final, and its fields are public with no setters, so callers fill them directly
 * before writeTo and read them directly after readFrom.
 */
public final class TwitterCmtFeed extends JceStruct {

	/**
	 * String fields start as "", not null, so a new instance still writes every string tag;
	 * writeTo skips a string only if a caller has set it to null.
	 */
	public String content = "";
	public String cmt_sex = "";
	public String cmt_hash = "";
	public String cmt_name = "";
	public String cmt_pic = "";
	/**
	 * Both boolean flags default to true, and writeTo always writes them, so an instance that was
	 * never touched still sends true under tags 6 and 16.
	 */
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
	 * Starts null, so writeTo leaves tag 19 out until a list is assigned; readFrom decodes its
	 * elements using a TwitterCommentReply sample.
	 */
	public ArrayList reply_list = null;
	public String org_content = "";
	public String org_image_url = "";
	public String org_image_bigurl = "";
	public String org_video_playurl = "";
	public String org_video_img = "";
	public String image_url = "";
	public String image_bigurl = "";
	public String video_playurl = "";
	public String video_img = "";
	public String twitter_user_info_name = "";
	public int twitter_user_info_sex = 0;
	public String twitter_user_info_hash = "";
	public String twitter_user_info_logo_url = "";
	public String twitter_org_user_info_name = "";
	public int twitter_org_user_info_sex = 0;
	public String twitter_org_user_info_hash = "";
	public String twitter_org_user_info_logo_url = "";
	/**
	 * Both video lists start null and are left out of the output until set; readFrom decodes their
	 * elements using a Video sample.
	 */
	public ArrayList video = null;
	public ArrayList org_video = null;
	/**
	 * The twelve *_ex strings take tags 39 through 50 in this order, which is not the order of the
	 * base fields whose names they extend.
	 */
	public String image_url_ex = "";
	public String video_playurl_ex = "";
	public String org_video_playurl_ex = "";
	public String org_image_bigurl_ex = "";
	public String twitter_org_user_info_logo_url_ex = "";
	public String image_bigurl_ex = "";
	public String org_image_url_ex = "";
	public String twitter_user_info_logo_url_ex = "";
	public String org_video_img_ex = "";
	public String video_img_ex = "";
	public String owner_pic_ex = "";
	public String cmt_pic_ex = "";

	/**
	 * Returns the field itself, not a copy, so changes a caller makes to the list show up in this
	 * instance and in its next writeTo.
	 */
	public final ArrayList getReplyList()
	{
		return reply_list;
	}

	public TwitterCmtFeed()
	{
	}

	/**
	 * Returns false for null and for any object that is not a TwitterCmtFeed before it casts.
	 */
	public final boolean equals(Object obj)
	{
		if(!(obj instanceof TwitterCmtFeed))
			return false;
		TwitterCmtFeed t = (TwitterCmtFeed)obj;
		// Checks fields in tag order and stops at the first difference; the static caches are not
		// compared because they are not instance state.
		return JceUtil.equals(content, t.content) && JceUtil.equals(cmt_sex, t.cmt_sex) && JceUtil.equals(cmt_hash, t.cmt_hash) && JceUtil.equals(cmt_name, t.cmt_name) && JceUtil.equals(cmt_pic, t.cmt_pic) && JceUtil.equals(cmt_is_pengyou_user, t.cmt_is_pengyou_user) && JceUtil.equals(cmt_time, t.cmt_time) && JceUtil.equals(cmt_split_time, t.cmt_split_time) && JceUtil.equals(cid, t.cid) && JceUtil.equals(cmt_from, t.cmt_from) && JceUtil.equals(owner_from, t.owner_from) && JceUtil.equals(owner_sex, t.owner_sex) && JceUtil.equals(owner_hash, t.owner_hash) && JceUtil.equals(owner_name, t.owner_name) && JceUtil.equals(owner_pic, t.owner_pic) && JceUtil.equals(owner_is_pengyou_user, t.owner_is_pengyou_user) && JceUtil.equals(owner_tid, t.owner_tid) && JceUtil.equals(cmt_content, t.cmt_content) && JceUtil.equals(reply_list, t.reply_list) && JceUtil.equals(org_content, t.org_content) && JceUtil.equals(org_image_url, t.org_image_url) && JceUtil.equals(org_image_bigurl, t.org_image_bigurl) && JceUtil.equals(org_video_playurl, t.org_video_playurl) && JceUtil.equals(org_video_img, t.org_video_img) && JceUtil.equals(image_url, t.image_url) && JceUtil.equals(image_bigurl, t.image_bigurl) && JceUtil.equals(video_playurl, t.video_playurl) && JceUtil.equals(video_img, t.video_img) && JceUtil.equals(twitter_user_info_name, t.twitter_user_info_name) && JceUtil.equals(twitter_user_info_sex, t.twitter_user_info_sex) && JceUtil.equals(twitter_user_info_hash, t.twitter_user_info_hash) && JceUtil.equals(twitter_user_info_logo_url, t.twitter_user_info_logo_url) && JceUtil.equals(twitter_org_user_info_name, t.twitter_org_user_info_name) && JceUtil.equals(twitter_org_user_info_sex, t.twitter_org_user_info_sex) && JceUtil.equals(twitter_org_user_info_hash, t.twitter_org_user_info_hash) && JceUtil.equals(twitter_org_user_info_logo_url, t.twitter_org_user_info_logo_url) && JceUtil.equals(video, t.video) && JceUtil.equals(org_video, t.org_video) && JceUtil.equals(image_url_ex, t.image_url_ex) && JceUtil.equals(video_playurl_ex, t.video_playurl_ex) && JceUtil.equals(org_video_playurl_ex, t.org_video_playurl_ex) && JceUtil.equals(org_image_bigurl_ex, t.org_image_bigurl_ex) && JceUtil.equals(twitter_org_user_info_logo_url_ex, t.twitter_org_user_info_logo_url_ex) && JceUtil.equals(image_bigurl_ex, t.image_bigurl_ex) && JceUtil.equals(org_image_url_ex, t.org_image_url_ex) && JceUtil.equals(twitter_user_info_logo_url_ex, t.twitter_user_info_logo_url_ex) && JceUtil.equals(org_video_img_ex, t.org_video_img_ex) && JceUtil.equals(video_img_ex, t.video_img_ex) && JceUtil.equals(owner_pic_ex, t.owner_pic_ex) && JceUtil.equals(cmt_pic_ex, t.cmt_pic_ex);
	}

	/**
	 * Returns the result of the superclass clone; if that throws CloneNotSupportedException, the
	 * assert fails only when assertions are enabled, and otherwise null is returned.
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
	 * Writes fields in ascending tag order, the same order readFrom reads them in, so any new
	 * field needs the next free tag (51) in both methods.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		// A null reference field is skipped, so its tag is missing from the output; for example,
		// content null means tag 1 never appears.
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
		// Primitive fields have no null check and are always written, even when zero: a cmt_time
		// of 0 still goes out under tag 7.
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
		// With an empty list, reply_list is written under tag 19; with a null list, tag 19 is left
		// out entirely.
		if(reply_list != null)
			jceoutputstream.write(reply_list, 19);
		if(org_content != null)
			jceoutputstream.write(org_content, 20);
		if(org_image_url != null)
			jceoutputstream.write(org_image_url, 21);
		if(org_image_bigurl != null)
			jceoutputstream.write(org_image_bigurl, 22);
		if(org_video_playurl != null)
			jceoutputstream.write(org_video_playurl, 23);
		if(org_video_img != null)
			jceoutputstream.write(org_video_img, 24);
		if(image_url != null)
			jceoutputstream.write(image_url, 25);
		if(image_bigurl != null)
			jceoutputstream.write(image_bigurl, 26);
		if(video_playurl != null)
			jceoutputstream.write(video_playurl, 27);
		if(video_img != null)
			jceoutputstream.write(video_img, 28);
		if(twitter_user_info_name != null)
			jceoutputstream.write(twitter_user_info_name, 29);
		jceoutputstream.write(twitter_user_info_sex, 30);
		if(twitter_user_info_hash != null)
			jceoutputstream.write(twitter_user_info_hash, 31);
		if(twitter_user_info_logo_url != null)
			jceoutputstream.write(twitter_user_info_logo_url, 32);
		if(twitter_org_user_info_name != null)
			jceoutputstream.write(twitter_org_user_info_name, 33);
		jceoutputstream.write(twitter_org_user_info_sex, 34);
		if(twitter_org_user_info_hash != null)
			jceoutputstream.write(twitter_org_user_info_hash, 35);
		if(twitter_org_user_info_logo_url != null)
			jceoutputstream.write(twitter_org_user_info_logo_url, 36);
		if(video != null)
			jceoutputstream.write(video, 37);
		if(org_video != null)
			jceoutputstream.write(org_video, 38);
		if(image_url_ex != null)
			jceoutputstream.write(image_url_ex, 39);
		if(video_playurl_ex != null)
			jceoutputstream.write(video_playurl_ex, 40);
		if(org_video_playurl_ex != null)
			jceoutputstream.write(org_video_playurl_ex, 41);
		if(org_image_bigurl_ex != null)
			jceoutputstream.write(org_image_bigurl_ex, 42);
		if(twitter_org_user_info_logo_url_ex != null)
			jceoutputstream.write(twitter_org_user_info_logo_url_ex, 43);
		if(image_bigurl_ex != null)
			jceoutputstream.write(image_bigurl_ex, 44);
		if(org_image_url_ex != null)
			jceoutputstream.write(org_image_url_ex, 45);
		if(twitter_user_info_logo_url_ex != null)
			jceoutputstream.write(twitter_user_info_logo_url_ex, 46);
		if(org_video_img_ex != null)
			jceoutputstream.write(org_video_img_ex, 47);
		if(video_img_ex != null)
			jceoutputstream.write(video_img_ex, 48);
		if(owner_pic_ex != null)
			jceoutputstream.write(owner_pic_ex, 49);
		if(cmt_pic_ex != null)
			jceoutputstream.write(cmt_pic_ex, 50);
	}

	/**
	 * Reads every tag as optional (the false argument) in ascending order from 1 to 50, the same
	 * order writeTo uses, so a stream missing some tags can still be read.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		// Each string field is replaced with whatever readString returns for its tag, so the ""
		// defaults do not carry over past a read.
		content = jceinputstream.readString(1, false);
		cmt_sex = jceinputstream.readString(2, false);
		cmt_hash = jceinputstream.readString(3, false);
		cmt_name = jceinputstream.readString(4, false);
		cmt_pic = jceinputstream.readString(5, false);
		// Primitive reads pass the field's current value into the stream read call, and the field
		// is set to whatever that call returns.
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
		// The list read needs a sample list whose first element sets the element type; it is built
		// once and stored in a static field, so later reads in any instance reuse it.
		if(cache_reply_list == null)
		{
			cache_reply_list = new ArrayList();
			TwitterCommentReply twittercommentreply = new TwitterCommentReply();
			cache_reply_list.add(twittercommentreply);
		}
		// reply_list is replaced by the list the stream returns for tag 19, and its elements are
		// decoded as TwitterCommentReply because of the cached sample.
		reply_list = jceinputstream.read(cache_reply_list, 19, false);
		org_content = jceinputstream.readString(20, false);
		org_image_url = jceinputstream.readString(21, false);
		org_image_bigurl = jceinputstream.readString(22, false);
		org_video_playurl = jceinputstream.readString(23, false);
		org_video_img = jceinputstream.readString(24, false);
		image_url = jceinputstream.readString(25, false);
		image_bigurl = jceinputstream.readString(26, false);
		video_playurl = jceinputstream.readString(27, false);
		video_img = jceinputstream.readString(28, false);
		twitter_user_info_name = jceinputstream.readString(29, false);
		twitter_user_info_sex = jceinputstream.read(twitter_user_info_sex, 30, false);
		twitter_user_info_hash = jceinputstream.readString(31, false);
		twitter_user_info_logo_url = jceinputstream.readString(32, false);
		twitter_org_user_info_name = jceinputstream.readString(33, false);
		twitter_org_user_info_sex = jceinputstream.read(twitter_org_user_info_sex, 34, false);
		twitter_org_user_info_hash = jceinputstream.readString(35, false);
		twitter_org_user_info_logo_url = jceinputstream.readString(36, false);
		// Same lazy setup as cache_reply_list, but with a Video sample; cache_org_video below gets
		// its own separate sample list of the same kind.
		if(cache_video == null)
		{
			cache_video = new ArrayList();
			Video video = new Video();
			cache_video.add(video);
		}
		video = jceinputstream.read(cache_video, 37, false);
		if(cache_org_video == null)
		{
			cache_org_video = new ArrayList();
			Video orgvideo = new Video();
			cache_org_video.add(orgvideo);
		}
		org_video = jceinputstream.read(cache_org_video, 38, false);
		// The *_ex strings are read last, at tags 39 to 50, matching their write order at the end
		// of writeTo.
		image_url_ex = jceinputstream.readString(39, false);
		video_playurl_ex = jceinputstream.readString(40, false);
		org_video_playurl_ex = jceinputstream.readString(41, false);
		org_image_bigurl_ex = jceinputstream.readString(42, false);
		twitter_org_user_info_logo_url_ex = jceinputstream.readString(43, false);
		image_bigurl_ex = jceinputstream.readString(44, false);
		org_image_url_ex = jceinputstream.readString(45, false);
		twitter_user_info_logo_url_ex = jceinputstream.readString(46, false);
		org_video_img_ex = jceinputstream.readString(47, false);
		video_img_ex = jceinputstream.readString(48, false);
		owner_pic_ex = jceinputstream.readString(49, false);
		cmt_pic_ex = jceinputstream.readString(50, false);
	}

	/**
	 * Prints every field into the given builder through a JceDisplayer at indent level i, labeled
	 * with its own field name and in tag order, including null fields.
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
		jcedisplayer.display(org_content, "org_content");
		jcedisplayer.display(org_image_url, "org_image_url");
		jcedisplayer.display(org_image_bigurl, "org_image_bigurl");
		jcedisplayer.display(org_video_playurl, "org_video_playurl");
		jcedisplayer.display(org_video_img, "org_video_img");
		jcedisplayer.display(image_url, "image_url");
		jcedisplayer.display(image_bigurl, "image_bigurl");
		jcedisplayer.display(video_playurl, "video_playurl");
		jcedisplayer.display(video_img, "video_img");
		jcedisplayer.display(twitter_user_info_name, "twitter_user_info_name");
		jcedisplayer.display(twitter_user_info_sex, "twitter_user_info_sex");
		jcedisplayer.display(twitter_user_info_hash, "twitter_user_info_hash");
		jcedisplayer.display(twitter_user_info_logo_url, "twitter_user_info_logo_url");
		jcedisplayer.display(twitter_org_user_info_name, "twitter_org_user_info_name");
		jcedisplayer.display(twitter_org_user_info_sex, "twitter_org_user_info_sex");
		jcedisplayer.display(twitter_org_user_info_hash, "twitter_org_user_info_hash");
		jcedisplayer.display(twitter_org_user_info_logo_url, "twitter_org_user_info_logo_url");
		jcedisplayer.display(video, "video");
		jcedisplayer.display(org_video, "org_video");
		jcedisplayer.display(image_url_ex, "image_url_ex");
		jcedisplayer.display(video_playurl_ex, "video_playurl_ex");
		jcedisplayer.display(org_video_playurl_ex, "org_video_playurl_ex");
		jcedisplayer.display(org_image_bigurl_ex, "org_image_bigurl_ex");
		jcedisplayer.display(twitter_org_user_info_logo_url_ex, "twitter_org_user_info_logo_url_ex");
		jcedisplayer.display(image_bigurl_ex, "image_bigurl_ex");
		jcedisplayer.display(org_image_url_ex, "org_image_url_ex");
		jcedisplayer.display(twitter_user_info_logo_url_ex, "twitter_user_info_logo_url_ex");
		jcedisplayer.display(org_video_img_ex, "org_video_img_ex");
		jcedisplayer.display(video_img_ex, "video_img_ex");
		jcedisplayer.display(owner_pic_ex, "owner_pic_ex");
		jcedisplayer.display(cmt_pic_ex, "cmt_pic_ex");
	}

	/**
	 * Sample lists for readFrom, created on first read and then shared by all instances; they are
	 * never used for output or equality.
	 */
	static ArrayList cache_reply_list;
	static ArrayList cache_video;
	static ArrayList cache_org_video;
}
