/*
 * Holds one posted message as a Jce struct of forty-seven fields, which writeTo encodes under tags
 * 1 to 47 in declaration order and readFrom decodes from the same tags. The org_ fields mirror
 * many of the unprefixed ones under their own tags. Three fields are lists of nested structs:
 * comments and two video lists. Decoding those lists relies on three static one-element template
 * lists that readFrom fills once and every instance then shares. equals, writeTo, readFrom and
 * display all walk the fields in the same order, so adding a field means touching each of them and
 * picking an unused tag.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Twitter extends JceStruct {
	/**
	 * Required tag 1, and writeTo writes it without a null check.
	 */
	public String hash;
	public boolean replyable;
	/**
	 * Required tag 3, and one of the three fields that a decode cannot do without.
	 */
	public int ttype;
	public String bigurl;
	public String url;
	public int rt_count;
	public String pic;
	public String content;
	public int time;
	public int source;
	public int termtype;
	public String name;
	public String split_time;
	public int comm_count;
	public String source_name;
	public boolean forwardable;
	public String tid;
	public int rt_flag;
	/**
	 * Raw list whose elements are decoded as TwitterComment, the type of the template held in
	 * cache_twittercomment_list. It is null by default, and in that case writeTo omits tag 19.
	 */
	public ArrayList twittercomment_list;
	public int trade_id;
	public String trade_name;
	public String org_hash;
	public int org_ttype;
	public String org_pic;
	public String org_tid;
	public String org_content;
	public int org_time;
	public int org_source;
	public int org_termtype;
	public String org_name;
	public String org_split_time;
	public String org_source_name;
	public String org_url;
	public String org_bigurl;
	public String lbs_point_id;
	public String lbs_point_name;
	public String lbs_point_desc;
	/**
	 * Tag 38. It starts at 0, and when tag 38 is absent it keeps its current value through
	 * readFrom.
	 */
	public int lbs_point_x;
	public int lbs_point_y;
	/**
	 * Decoded as Video elements through cache_video. It is null by default, and tag 40 is then
	 * left out on write.
	 */
	public ArrayList video;
	/**
	 * Decoded through its own template, cache_org_video, under tag 41, and omitted on write while
	 * null.
	 */
	public ArrayList org_video;
	public String url_ex;
	public String org_bigurl_ex;
	public String org_url_ex;
	public String bigurl_ex;
	public String org_pic_ex;
	public String pic_ex;

	/**
	 * Strings start empty and both flags start true, while the three lists start null. A fresh
	 * instance written out therefore carries no tags 19, 40 or 41.
	 */
	public Twitter() {
		hash = "";
		replyable = true;
		ttype = 0;
		bigurl = "";
		url = "";
		rt_count = 0;
		pic = "";
		content = "";
		time = 0;
		source = 0;
		termtype = 0;
		name = "";
		split_time = "";
		comm_count = 0;
		source_name = "";
		forwardable = true;
		tid = "";
		rt_flag = 0;
		twittercomment_list = null;
		trade_id = 0;
		trade_name = "";
		org_hash = "";
		org_ttype = 0;
		org_pic = "";
		org_tid = "";
		org_content = "";
		org_time = 0;
		org_source = 0;
		org_termtype = 0;
		org_name = "";
		org_split_time = "";
		org_source_name = "";
		org_url = "";
		org_bigurl = "";
		lbs_point_id = "";
		lbs_point_name = "";
		lbs_point_desc = "";
		lbs_point_x = 0;
		lbs_point_y = 0;
		video = null;
		org_video = null;
		url_ex = "";
		org_bigurl_ex = "";
		org_url_ex = "";
		bigurl_ex = "";
		org_pic_ex = "";
		pic_ex = "";
	}

	/**
	 * Returns false for anything that is not a Twitter. Otherwise it compares all forty-seven
	 * fields through JceUtil.equals, passing the lists to the same helper as the scalar fields and
	 * stopping at the first difference.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Twitter))
			return false;
		Twitter twitter = (Twitter) o;
		return JceUtil.equals(hash, twitter.hash)
				&& JceUtil.equals(replyable, twitter.replyable)
				&& JceUtil.equals(ttype, twitter.ttype)
				&& JceUtil.equals(bigurl, twitter.bigurl)
				&& JceUtil.equals(url, twitter.url)
				&& JceUtil.equals(rt_count, twitter.rt_count)
				&& JceUtil.equals(pic, twitter.pic)
				&& JceUtil.equals(content, twitter.content)
				&& JceUtil.equals(time, twitter.time)
				&& JceUtil.equals(source, twitter.source)
				&& JceUtil.equals(termtype, twitter.termtype)
				&& JceUtil.equals(name, twitter.name)
				&& JceUtil.equals(split_time, twitter.split_time)
				&& JceUtil.equals(comm_count, twitter.comm_count)
				&& JceUtil.equals(source_name, twitter.source_name)
				&& JceUtil.equals(forwardable, twitter.forwardable)
				&& JceUtil.equals(tid, twitter.tid)
				&& JceUtil.equals(rt_flag, twitter.rt_flag)
				&& JceUtil.equals(twittercomment_list,
						twitter.twittercomment_list)
				&& JceUtil.equals(trade_id, twitter.trade_id)
				&& JceUtil.equals(trade_name, twitter.trade_name)
				&& JceUtil.equals(org_hash, twitter.org_hash)
				&& JceUtil.equals(org_ttype, twitter.org_ttype)
				&& JceUtil.equals(org_pic, twitter.org_pic)
				&& JceUtil.equals(org_tid, twitter.org_tid)
				&& JceUtil.equals(org_content, twitter.org_content)
				&& JceUtil.equals(org_time, twitter.org_time)
				&& JceUtil.equals(org_source, twitter.org_source)
				&& JceUtil.equals(org_termtype, twitter.org_termtype)
				&& JceUtil.equals(org_name, twitter.org_name)
				&& JceUtil.equals(org_split_time, twitter.org_split_time)
				&& JceUtil.equals(org_source_name, twitter.org_source_name)
				&& JceUtil.equals(org_url, twitter.org_url)
				&& JceUtil.equals(org_bigurl, twitter.org_bigurl)
				&& JceUtil.equals(lbs_point_id, twitter.lbs_point_id)
				&& JceUtil.equals(lbs_point_name, twitter.lbs_point_name)
				&& JceUtil.equals(lbs_point_desc, twitter.lbs_point_desc)
				&& JceUtil.equals(lbs_point_x, twitter.lbs_point_x)
				&& JceUtil.equals(lbs_point_y, twitter.lbs_point_y)
				&& JceUtil.equals(video, twitter.video)
				&& JceUtil.equals(org_video, twitter.org_video)
				&& JceUtil.equals(url_ex, twitter.url_ex)
				&& JceUtil.equals(org_bigurl_ex, twitter.org_bigurl_ex)
				&& JceUtil.equals(org_url_ex, twitter.org_url_ex)
				&& JceUtil.equals(bigurl_ex, twitter.bigurl_ex)
				&& JceUtil.equals(org_pic_ex, twitter.org_pic_ex)
				&& JceUtil.equals(pic_ex, twitter.pic_ex);
	}

	/**
	 * Object.clone copies fields shallowly, so the clone holds the same list objects as the
	 * original, and changing a comment list through one changes it for the other.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	/**
	 * Writes the fields in tag order. Primitives and hash are always written, which covers the
	 * three tags readFrom requires. Every other reference field is written only when non-null, so
	 * a null value omits its tag rather than sending an empty one. For example, a post with video
	 * null and url_ex empty emits tag 42 holding an empty string but no tag 40.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(hash, 1);
		jceoutputstream.write(replyable, 2);
		jceoutputstream.write(ttype, 3);
		if (bigurl != null)
			jceoutputstream.write(bigurl, 4);
		if (url != null)
			jceoutputstream.write(url, 5);
		jceoutputstream.write(rt_count, 6);
		if (pic != null)
			jceoutputstream.write(pic, 7);
		if (content != null)
			jceoutputstream.write(content, 8);
		jceoutputstream.write(time, 9);
		jceoutputstream.write(source, 10);
		jceoutputstream.write(termtype, 11);
		if (name != null)
			jceoutputstream.write(name, 12);
		if (split_time != null)
			jceoutputstream.write(split_time, 13);
		jceoutputstream.write(comm_count, 14);
		if (source_name != null)
			jceoutputstream.write(source_name, 15);
		jceoutputstream.write(forwardable, 16);
		if (tid != null)
			jceoutputstream.write(tid, 17);
		jceoutputstream.write(rt_flag, 18);
		// A non-null list is written under tag 19 even when it is empty; only null skips the tag.
		if (twittercomment_list != null)
			jceoutputstream.write(twittercomment_list, 19);
		jceoutputstream.write(trade_id, 20);
		if (trade_name != null)
			jceoutputstream.write(trade_name, 21);
		if (org_hash != null)
			jceoutputstream.write(org_hash, 22);
		jceoutputstream.write(org_ttype, 23);
		if (org_pic != null)
			jceoutputstream.write(org_pic, 24);
		if (org_tid != null)
			jceoutputstream.write(org_tid, 25);
		if (org_content != null)
			jceoutputstream.write(org_content, 26);
		jceoutputstream.write(org_time, 27);
		jceoutputstream.write(org_source, 28);
		jceoutputstream.write(org_termtype, 29);
		if (org_name != null)
			jceoutputstream.write(org_name, 30);
		if (org_split_time != null)
			jceoutputstream.write(org_split_time, 31);
		if (org_source_name != null)
			jceoutputstream.write(org_source_name, 32);
		if (org_url != null)
			jceoutputstream.write(org_url, 33);
		if (org_bigurl != null)
			jceoutputstream.write(org_bigurl, 34);
		if (lbs_point_id != null)
			jceoutputstream.write(lbs_point_id, 35);
		if (lbs_point_name != null)
			jceoutputstream.write(lbs_point_name, 36);
		if (lbs_point_desc != null)
			jceoutputstream.write(lbs_point_desc, 37);
		jceoutputstream.write(lbs_point_x, 38);
		jceoutputstream.write(lbs_point_y, 39);
		if (video != null)
			jceoutputstream.write(video, 40);
		if (org_video != null)
			jceoutputstream.write(org_video, 41);
		if (url_ex != null)
			jceoutputstream.write(url_ex, 42);
		if (org_bigurl_ex != null)
			jceoutputstream.write(org_bigurl_ex, 43);
		if (org_url_ex != null)
			jceoutputstream.write(org_url_ex, 44);
		if (bigurl_ex != null)
			jceoutputstream.write(bigurl_ex, 45);
		if (org_pic_ex != null)
			jceoutputstream.write(org_pic_ex, 46);
		if (pic_ex != null)
			jceoutputstream.write(pic_ex, 47);
	}

	/**
	 * Tags 1 to 3 are required, so a stream lacking the hash, the replyable flag or the type fails
	 * the read, while all later tags are optional. Optional primitive reads pass the current value
	 * as the fallback, so on a fresh instance a missing tag 16 leaves forwardable true.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		hash = jceinputstream.readString(1, true);
		replyable = jceinputstream.read(replyable, 2, true);
		ttype = jceinputstream.read(ttype, 3, true);
		bigurl = jceinputstream.readString(4, false);
		url = jceinputstream.readString(5, false);
		rt_count = jceinputstream.read(rt_count, 6, false);
		pic = jceinputstream.readString(7, false);
		content = jceinputstream.readString(8, false);
		time = jceinputstream.read(time, 9, false);
		source = jceinputstream.read(source, 10, false);
		termtype = jceinputstream.read(termtype, 11, false);
		name = jceinputstream.readString(12, false);
		split_time = jceinputstream.readString(13, false);
		comm_count = jceinputstream.read(comm_count, 14, false);
		source_name = jceinputstream.readString(15, false);
		forwardable = jceinputstream.read(forwardable, 16, false);
		tid = jceinputstream.readString(17, false);
		rt_flag = jceinputstream.read(rt_flag, 18, false);
		// The template list is built only once, on the first decode by any instance, and is reused
		// by every later one because it is static. Its single TwitterComment tells the stream
		// which type to decode each element of tag 19 into.
		if (cache_twittercomment_list == null) {
			cache_twittercomment_list = new ArrayList();
			TwitterComment twittercomment = new TwitterComment();
			cache_twittercomment_list.add(twittercomment);
		}
		// The field is replaced by whatever the read returns and is not merged with a previous
		// list. The template serves only as a type guide.
		twittercomment_list = jceinputstream.read(
				cache_twittercomment_list, 19, false);
		trade_id = jceinputstream.read(trade_id, 20, false);
		trade_name = jceinputstream.readString(21, false);
		org_hash = jceinputstream.readString(22, false);
		org_ttype = jceinputstream.read(org_ttype, 23, false);
		org_pic = jceinputstream.readString(24, false);
		org_tid = jceinputstream.readString(25, false);
		org_content = jceinputstream.readString(26, false);
		org_time = jceinputstream.read(org_time, 27, false);
		org_source = jceinputstream.read(org_source, 28, false);
		org_termtype = jceinputstream.read(org_termtype, 29, false);
		org_name = jceinputstream.readString(30, false);
		org_split_time = jceinputstream.readString(31, false);
		org_source_name = jceinputstream.readString(32, false);
		org_url = jceinputstream.readString(33, false);
		org_bigurl = jceinputstream.readString(34, false);
		lbs_point_id = jceinputstream.readString(35, false);
		lbs_point_name = jceinputstream.readString(36, false);
		lbs_point_desc = jceinputstream.readString(37, false);
		lbs_point_x = jceinputstream.read(lbs_point_x, 38, false);
		lbs_point_y = jceinputstream.read(lbs_point_y, 39, false);
		// Follows the same lazy template pattern, here with a Video element for tag 40.
		if (cache_video == null) {
			cache_video = new ArrayList();
			// This local Video shadows the video field inside the block, so the template goes only
			// into cache_video, and the field is set afterwards from the read.
			Video video = new Video();
			cache_video.add(video);
		}
		video = jceinputstream.read(cache_video, 40, false);
		// Tag 41 keeps its own template list even though it also holds a Video, so cache_org_video
		// is filled independently of cache_video.
		if (cache_org_video == null) {
			cache_org_video = new ArrayList();
			Video orgVideo = new Video();
			cache_org_video.add(orgVideo);
		}
		org_video = jceinputstream.read(cache_org_video, 41, false);
		url_ex = jceinputstream.readString(42, false);
		org_bigurl_ex = jceinputstream.readString(43, false);
		org_url_ex = jceinputstream.readString(44, false);
		bigurl_ex = jceinputstream.readString(45, false);
		org_pic_ex = jceinputstream.readString(46, false);
		pic_ex = jceinputstream.readString(47, false);
	}

	/**
	 * Appends every field in tag order with its label at indentation level i. The three lists are
	 * handed to JceDisplayer the same way as the scalar fields.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(replyable, "replyable");
		jcedisplayer.display(ttype, "ttype");
		jcedisplayer.display(bigurl, "bigurl");
		jcedisplayer.display(url, "url");
		jcedisplayer.display(rt_count, "rt_count");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(content, "content");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(source, "source");
		jcedisplayer.display(termtype, "termtype");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(split_time, "split_time");
		jcedisplayer.display(comm_count, "comm_count");
		jcedisplayer.display(source_name, "source_name");
		jcedisplayer.display(forwardable, "forwardable");
		jcedisplayer.display(tid, "tid");
		jcedisplayer.display(rt_flag, "rt_flag");
		jcedisplayer.display(twittercomment_list, "twittercomment_list");
		jcedisplayer.display(trade_id, "trade_id");
		jcedisplayer.display(trade_name, "trade_name");
		jcedisplayer.display(org_hash, "org_hash");
		jcedisplayer.display(org_ttype, "org_ttype");
		jcedisplayer.display(org_pic, "org_pic");
		jcedisplayer.display(org_tid, "org_tid");
		jcedisplayer.display(org_content, "org_content");
		jcedisplayer.display(org_time, "org_time");
		jcedisplayer.display(org_source, "org_source");
		jcedisplayer.display(org_termtype, "org_termtype");
		jcedisplayer.display(org_name, "org_name");
		jcedisplayer.display(org_split_time, "org_split_time");
		jcedisplayer.display(org_source_name, "org_source_name");
		jcedisplayer.display(org_url, "org_url");
		jcedisplayer.display(org_bigurl, "org_bigurl");
		jcedisplayer.display(lbs_point_id, "lbs_point_id");
		jcedisplayer.display(lbs_point_name, "lbs_point_name");
		jcedisplayer.display(lbs_point_desc, "lbs_point_desc");
		jcedisplayer.display(lbs_point_x, "lbs_point_x");
		jcedisplayer.display(lbs_point_y, "lbs_point_y");
		jcedisplayer.display(video, "video");
		jcedisplayer.display(org_video, "org_video");
		jcedisplayer.display(url_ex, "url_ex");
		jcedisplayer.display(org_bigurl_ex, "org_bigurl_ex");
		jcedisplayer.display(org_url_ex, "org_url_ex");
		jcedisplayer.display(bigurl_ex, "bigurl_ex");
		jcedisplayer.display(org_pic_ex, "org_pic_ex");
		jcedisplayer.display(pic_ex, "pic_ex");
	}

	/**
	 * These static templates are shared by every Twitter instance. readFrom creates each one only
	 * when it is null and otherwise leaves it as it is, using it solely to guide decoding.
	 */
	static ArrayList cache_twittercomment_list;
	static ArrayList cache_video;
	static ArrayList cache_org_video;
}
