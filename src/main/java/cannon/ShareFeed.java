/*
 * Carries one sharing-feed entry between the program and a JCE tagged binary stream. It covers the
 * share's counts, text, up to three image URL pairs, video links, the original poster, the sharing
 * users and likes. writeTo, readFrom and display walk the same 40 fields in tag order 1 to 40, so
 * they must stay aligned. Every tag is optional on read, so a stream carrying any subset decodes
 * without error. Five static prototypes (two lists and three structs), shared by all instances,
 * are created on first read to give the decoder element and struct types.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ShareFeed extends JceStruct {
	/**
	 * Prototype list with one User, serving as the element-type template for like_users at tag 40.
	 */
	static ArrayList cache_like_users;
	/**
	 * Template telling the reader how to decode meta at tag 27.
	 */
	static Meta cache_meta;
	/**
	 * Separate User template for share_user_info at tag 28; user_info at tag 26 has its own.
	 */
	static User cache_share_user_info;
	/**
	 * One-ShareComment template list for decoding sharecomment_list at tag 15.
	 */
	static ArrayList cache_sharecomment_list;
	/**
	 * User template for user_info at tag 26.
	 */
	static User cache_user_info;
	public int share_type = 0;
	public int shareid = 0;
	public int comment_count = 0;
	public String desc = "";
	public String summary = "";
	public String image1_url = "";
	public String image1_bigurl = "";
	public int time = 0;
	public String title = "";
	public String split_time = "";
	public int like_type = 0;
	public int sharecount = 0;
	public String video_playurl = "";
	public String video_img = "";
	public ArrayList sharecomment_list = null;
	public int org_sex = 0;
	public String org_hash = "";
	public String org_name = "";
	public String org_pic = "";
	/**
	 * Defaults to true, and booleans are written unconditionally, so a fresh ShareFeed sends true
	 * under tag 20 unless it is changed.
	 */
	public boolean org_is_pengyou_user = true;
	public int blogid = 0;
	public String image2_url = "";
	public String image2_bigurl = "";
	public String image3_url = "";
	public String image3_bigurl = "";
	/**
	 * user_info, meta and share_user_info start null, and writeTo leaves tags 26 to 28 out until
	 * they are set.
	 */
	public User user_info = null;
	public Meta meta = null;
	public User share_user_info = null;
	public String image1_url_ex = "";
	public String image3_bigurl_ex = "";
	public String video_playurl_ex = "";
	public String image3_url_ex = "";
	public String image2_url_ex = "";
	public String image1_bigurl_ex = "";
	public String image2_bigurl_ex = "";
	public String video_img_ex = "";
	public String org_pic_ex = "";
	public String counter_key = "";
	public int like_counts = 0;
	/**
	 * Null until assigned or read, so tag 40 is absent from output even when like_counts at tag 39
	 * is written.
	 */
	public ArrayList like_users = null;

	public ShareFeed() {
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof ShareFeed))
			return false;
		ShareFeed other = (ShareFeed) obj;
		return (JceUtil.equals(this.share_type, other.share_type))
				&& (JceUtil.equals(this.shareid, other.shareid))
				&& (JceUtil.equals(this.comment_count, other.comment_count))
				&& (JceUtil.equals(this.desc, other.desc))
				&& (JceUtil.equals(this.summary, other.summary))
				&& (JceUtil.equals(this.image1_url, other.image1_url))
				&& (JceUtil.equals(this.image1_bigurl, other.image1_bigurl))
				&& (JceUtil.equals(this.time, other.time))
				&& (JceUtil.equals(this.title, other.title))
				&& (JceUtil.equals(this.split_time, other.split_time))
				&& (JceUtil.equals(this.like_type, other.like_type))
				&& (JceUtil.equals(this.sharecount, other.sharecount))
				&& (JceUtil.equals(this.video_playurl, other.video_playurl))
				&& (JceUtil.equals(this.video_img, other.video_img))
				&& (JceUtil.equals(this.sharecomment_list, other.sharecomment_list))
				&& (JceUtil.equals(this.org_sex, other.org_sex))
				&& (JceUtil.equals(this.org_hash, other.org_hash))
				&& (JceUtil.equals(this.org_name, other.org_name))
				&& (JceUtil.equals(this.org_pic, other.org_pic))
				&& (JceUtil.equals(this.org_is_pengyou_user, other.org_is_pengyou_user))
				&& (JceUtil.equals(this.blogid, other.blogid))
				&& (JceUtil.equals(this.image2_url, other.image2_url))
				&& (JceUtil.equals(this.image2_bigurl, other.image2_bigurl))
				&& (JceUtil.equals(this.image3_url, other.image3_url))
				&& (JceUtil.equals(this.image3_bigurl, other.image3_bigurl))
				&& (JceUtil.equals(this.user_info, other.user_info))
				&& (JceUtil.equals(this.meta, other.meta))
				&& (JceUtil.equals(this.share_user_info, other.share_user_info))
				&& (JceUtil.equals(this.image1_url_ex, other.image1_url_ex))
				&& (JceUtil.equals(this.image3_bigurl_ex, other.image3_bigurl_ex))
				&& (JceUtil.equals(this.video_playurl_ex, other.video_playurl_ex))
				&& (JceUtil.equals(this.image3_url_ex, other.image3_url_ex))
				&& (JceUtil.equals(this.image2_url_ex, other.image2_url_ex))
				&& (JceUtil.equals(this.image1_bigurl_ex, other.image1_bigurl_ex))
				&& (JceUtil.equals(this.image2_bigurl_ex, other.image2_bigurl_ex))
				&& (JceUtil.equals(this.video_img_ex, other.video_img_ex))
				&& (JceUtil.equals(this.org_pic_ex, other.org_pic_ex))
				&& (JceUtil.equals(this.counter_key, other.counter_key))
				&& (JceUtil.equals(this.like_counts, other.like_counts))
				&& (JceUtil.equals(this.like_users, other.like_users));
	}

	@Override
	public final Object clone() {
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return copy;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		// Int fields such as share_type, shareid and comment_count go out every time, even at 0,
		// because a primitive cannot be null.
		out.write(this.share_type, 1);
		out.write(this.shareid, 2);
		out.write(this.comment_count, 3);
		// Reference fields are written only when non-null; a null string or list produces no tag,
		// and the reader then falls back for that field.
		if (this.desc != null)
			out.write(this.desc, 4);
		if (this.summary != null)
			out.write(this.summary, 5);
		if (this.image1_url != null)
			out.write(this.image1_url, 6);
		if (this.image1_bigurl != null)
			out.write(this.image1_bigurl, 7);
		out.write(this.time, 8);
		if (this.title != null)
			out.write(this.title, 9);
		if (this.split_time != null)
			out.write(this.split_time, 10);
		out.write(this.like_type, 11);
		out.write(this.sharecount, 12);
		if (this.video_playurl != null)
			out.write(this.video_playurl, 13);
		if (this.video_img != null)
			out.write(this.video_img, 14);
		if (this.sharecomment_list != null)
			out.write(this.sharecomment_list, 15);
		out.write(this.org_sex, 16);
		if (this.org_hash != null)
			out.write(this.org_hash, 17);
		if (this.org_name != null)
			out.write(this.org_name, 18);
		if (this.org_pic != null)
			out.write(this.org_pic, 19);
		// The boolean is always written, so the reader always sees tag 20 from this writer.
		out.write(this.org_is_pengyou_user, 20);
		out.write(this.blogid, 21);
		if (this.image2_url != null)
			out.write(this.image2_url, 22);
		if (this.image2_bigurl != null)
			out.write(this.image2_bigurl, 23);
		if (this.image3_url != null)
			out.write(this.image3_url, 24);
		if (this.image3_bigurl != null)
			out.write(this.image3_bigurl, 25);
		if (this.user_info != null)
			out.write(this.user_info, 26);
		if (this.meta != null)
			out.write(this.meta, 27);
		if (this.share_user_info != null)
			out.write(this.share_user_info, 28);
		if (this.image1_url_ex != null)
			out.write(this.image1_url_ex, 29);
		if (this.image3_bigurl_ex != null)
			out.write(this.image3_bigurl_ex, 30);
		if (this.video_playurl_ex != null)
			out.write(this.video_playurl_ex, 31);
		if (this.image3_url_ex != null)
			out.write(this.image3_url_ex, 32);
		if (this.image2_url_ex != null)
			out.write(this.image2_url_ex, 33);
		if (this.image1_bigurl_ex != null)
			out.write(this.image1_bigurl_ex, 34);
		if (this.image2_bigurl_ex != null)
			out.write(this.image2_bigurl_ex, 35);
		if (this.video_img_ex != null)
			out.write(this.video_img_ex, 36);
		if (this.org_pic_ex != null)
			out.write(this.org_pic_ex, 37);
		if (this.counter_key != null)
			out.write(this.counter_key, 38);
		// like_counts is always written, while like_users follows at tag 40 only when the list is
		// non-null.
		out.write(this.like_counts, 39);
		if (this.like_users != null)
			out.write(this.like_users, 40);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		this.share_type = in.read(this.share_type, 1, false);
		this.shareid = in.read(this.shareid, 2, false);
		this.comment_count = in.read(this.comment_count, 3, false);
		this.desc = in.readString(4, false);
		this.summary = in.readString(5, false);
		this.image1_url = in.readString(6, false);
		this.image1_bigurl = in.readString(7, false);
		this.time = in.read(this.time, 8, false);
		this.title = in.readString(9, false);
		this.split_time = in.readString(10, false);
		this.like_type = in.read(this.like_type, 11, false);
		this.sharecount = in.read(this.sharecount, 12, false);
		this.video_playurl = in.readString(13, false);
		this.video_img = in.readString(14, false);
		// Lazily builds the shared ShareComment template; its element only conveys the type, and
		// sharecomment_list takes what the read at tag 15 returns.
		if (cache_sharecomment_list == null) {
			cache_sharecomment_list = new ArrayList();
			ShareComment sampleComment = new ShareComment();
			cache_sharecomment_list.add(sampleComment);
		}
		this.sharecomment_list = in.read(cache_sharecomment_list, 15, false);
		this.org_sex = in.read(this.org_sex, 16, false);
		this.org_hash = in.readString(17, false);
		this.org_name = in.readString(18, false);
		this.org_pic = in.readString(19, false);
		// When tag 20 is absent, the current value is kept, which is true on a fresh object.
		this.org_is_pengyou_user = in.read(this.org_is_pengyou_user, 20, false);
		this.blogid = in.read(this.blogid, 21, false);
		this.image2_url = in.readString(22, false);
		this.image2_bigurl = in.readString(23, false);
		this.image3_url = in.readString(24, false);
		this.image3_bigurl = in.readString(25, false);
		// Each nested struct gets its own template, created once; user_info and share_user_info
		// use distinct User instances even though the type is the same.
		if (cache_user_info == null)
			cache_user_info = new User();
		this.user_info = in.read(cache_user_info, 26, false);
		if (cache_meta == null)
			cache_meta = new Meta();
		this.meta = in.read(cache_meta, 27, false);
		if (cache_share_user_info == null)
			cache_share_user_info = new User();
		this.share_user_info = in.read(cache_share_user_info, 28, false);
		this.image1_url_ex = in.readString(29, false);
		this.image3_bigurl_ex = in.readString(30, false);
		this.video_playurl_ex = in.readString(31, false);
		this.image3_url_ex = in.readString(32, false);
		this.image2_url_ex = in.readString(33, false);
		this.image1_bigurl_ex = in.readString(34, false);
		this.image2_bigurl_ex = in.readString(35, false);
		this.video_img_ex = in.readString(36, false);
		this.org_pic_ex = in.readString(37, false);
		this.counter_key = in.readString(38, false);
		this.like_counts = in.read(this.like_counts, 39, false);
		// Last lazy template: a one-User list used to decode like_users at tag 40.
		if (cache_like_users == null) {
			cache_like_users = new ArrayList();
			User sampleUser = new User();
			cache_like_users.add(sampleUser);
		}
		this.like_users = in.read(cache_like_users, 40, false);
	}

	@Override
	public final void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.share_type, "share_type");
		jceDisplayer.display(this.shareid, "shareid");
		jceDisplayer.display(this.comment_count, "comment_count");
		jceDisplayer.display(this.desc, "desc");
		jceDisplayer.display(this.summary, "summary");
		jceDisplayer.display(this.image1_url, "image1_url");
		jceDisplayer.display(this.image1_bigurl, "image1_bigurl");
		jceDisplayer.display(this.time, "time");
		jceDisplayer.display(this.title, "title");
		jceDisplayer.display(this.split_time, "split_time");
		jceDisplayer.display(this.like_type, "like_type");
		jceDisplayer.display(this.sharecount, "sharecount");
		jceDisplayer.display(this.video_playurl, "video_playurl");
		jceDisplayer.display(this.video_img, "video_img");
		jceDisplayer.display(this.sharecomment_list, "sharecomment_list");
		jceDisplayer.display(this.org_sex, "org_sex");
		jceDisplayer.display(this.org_hash, "org_hash");
		jceDisplayer.display(this.org_name, "org_name");
		jceDisplayer.display(this.org_pic, "org_pic");
		jceDisplayer.display(this.org_is_pengyou_user, "org_is_pengyou_user");
		jceDisplayer.display(this.blogid, "blogid");
		jceDisplayer.display(this.image2_url, "image2_url");
		jceDisplayer.display(this.image2_bigurl, "image2_bigurl");
		jceDisplayer.display(this.image3_url, "image3_url");
		jceDisplayer.display(this.image3_bigurl, "image3_bigurl");
		jceDisplayer.display(this.user_info, "user_info");
		jceDisplayer.display(this.meta, "meta");
		jceDisplayer.display(this.share_user_info, "share_user_info");
		jceDisplayer.display(this.image1_url_ex, "image1_url_ex");
		jceDisplayer.display(this.image3_bigurl_ex, "image3_bigurl_ex");
		jceDisplayer.display(this.video_playurl_ex, "video_playurl_ex");
		jceDisplayer.display(this.image3_url_ex, "image3_url_ex");
		jceDisplayer.display(this.image2_url_ex, "image2_url_ex");
		jceDisplayer.display(this.image1_bigurl_ex, "image1_bigurl_ex");
		jceDisplayer.display(this.image2_bigurl_ex, "image2_bigurl_ex");
		jceDisplayer.display(this.video_img_ex, "video_img_ex");
		jceDisplayer.display(this.org_pic_ex, "org_pic_ex");
		jceDisplayer.display(this.counter_key, "counter_key");
		jceDisplayer.display(this.like_counts, "like_counts");
		jceDisplayer.display(this.like_users, "like_users");
	}

}
