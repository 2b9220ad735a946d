/*
 * Carries the details of one shared item between the program and a JCE tagged binary stream. It
 * has fields for a text post, a photo or album, a web link and a video. writeTo emits each field
 * under a fixed numeric tag, readFrom decodes the same tags back into the same fields, and display
 * prints them for debugging. The three methods must keep the same field-to-tag mapping, or decoded
 * data lands in the wrong field. Tags 1 to 3 are required when reading and the rest are optional;
 * three static prototypes, shared by every instance, are built lazily during readFrom to tell the
 * reader which element types to decode.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ShareDetail extends JceStruct {
	/**
	 * Prototype list holding one Photo, used only as a type template when decoding tag 26; shared
	 * by all instances and filled on the first readFrom.
	 */
	static ArrayList cache_album_photolist;
	/**
	 * Same role for tag 31, holding one ShareComment as the element-type template.
	 */
	static ArrayList cache_sharecomment_list;
	/**
	 * Prototype Video that tells the reader how to decode the nested struct at tag 33.
	 */
	static Video cache_video_info;
	/**
	 * On a fresh object these defaults are what writeTo sends; for numeric fields they are also
	 * what readFrom keeps when an optional tag is absent.
	 */
	public int comment_count = 0;
	public String desc = "";
	public int total_page = 0;
	public String from = "";
	public String share_time = "";
	public String origin_hash = "";
	public String origin_name = "";
	public String origin_pic = "";
	public int share_id = 0;
	public int page = 0;
	public String share_hash = "";
	public String share_name = "";
	public int type = 0;
	public String blog_content = "";
	public String blog_title = "";
	public int blog_id = 0;
	public String photo_big_url = "";
	public String photo_utime = "";
	public String photo_title = "";
	public String photo_desc = "";
	public String photo_pid = "";
	public String photo_aid = "";
	public String photo_url = "";
	public String album_id = "";
	public String album_title = "";
	/**
	 * Starts null, so writeTo leaves tag 26 out until a list is assigned or read.
	 */
	public ArrayList album_photolist = null;
	public String web_summary = "";
	public String web_title = "";
	public String web_srcurl = "";
	public String web_image = "";
	public ArrayList sharecomment_list = null;
	public String share_pic = "";
	/**
	 * Null until assigned or read, so tag 33 is skipped on write in that state.
	 */
	public Video video_info = null;
	public String photo_url_ex = "";
	public String web_srcurl_ex = "";
	public String photo_big_url_ex = "";
	public String share_pic_ex = "";
	public String origin_pic_ex = "";

	public ShareDetail() {
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof ShareDetail))
			return false;
		ShareDetail other = (ShareDetail) obj;
		return (JceUtil.equals(this.comment_count, other.comment_count))
				&& (JceUtil.equals(this.desc, other.desc))
				&& (JceUtil.equals(this.total_page, other.total_page))
				&& (JceUtil.equals(this.from, other.from))
				&& (JceUtil.equals(this.share_time, other.share_time))
				&& (JceUtil.equals(this.origin_hash, other.origin_hash))
				&& (JceUtil.equals(this.origin_name, other.origin_name))
				&& (JceUtil.equals(this.origin_pic, other.origin_pic))
				&& (JceUtil.equals(this.share_id, other.share_id))
				&& (JceUtil.equals(this.page, other.page))
				&& (JceUtil.equals(this.share_hash, other.share_hash))
				&& (JceUtil.equals(this.share_name, other.share_name))
				&& (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.blog_content, other.blog_content))
				&& (JceUtil.equals(this.blog_title, other.blog_title))
				&& (JceUtil.equals(this.blog_id, other.blog_id))
				&& (JceUtil.equals(this.photo_big_url, other.photo_big_url))
				&& (JceUtil.equals(this.photo_utime, other.photo_utime))
				&& (JceUtil.equals(this.photo_title, other.photo_title))
				&& (JceUtil.equals(this.photo_desc, other.photo_desc))
				&& (JceUtil.equals(this.photo_pid, other.photo_pid))
				&& (JceUtil.equals(this.photo_aid, other.photo_aid))
				&& (JceUtil.equals(this.photo_url, other.photo_url))
				&& (JceUtil.equals(this.album_id, other.album_id))
				&& (JceUtil.equals(this.album_title, other.album_title))
				&& (JceUtil.equals(this.album_photolist, other.album_photolist))
				&& (JceUtil.equals(this.web_summary, other.web_summary))
				&& (JceUtil.equals(this.web_title, other.web_title))
				&& (JceUtil.equals(this.web_srcurl, other.web_srcurl))
				&& (JceUtil.equals(this.web_image, other.web_image))
				&& (JceUtil.equals(this.sharecomment_list, other.sharecomment_list))
				&& (JceUtil.equals(this.share_pic, other.share_pic))
				&& (JceUtil.equals(this.video_info, other.video_info))
				&& (JceUtil.equals(this.photo_url_ex, other.photo_url_ex))
				&& (JceUtil.equals(this.web_srcurl_ex, other.web_srcurl_ex))
				&& (JceUtil.equals(this.photo_big_url_ex, other.photo_big_url_ex))
				&& (JceUtil.equals(this.share_pic_ex, other.share_pic_ex))
				&& (JceUtil.equals(this.origin_pic_ex, other.origin_pic_ex));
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
		// Tags 1 to 3 are written with no null check because readFrom marks them required; a
		// stream lacking any of them fails to decode.
		out.write(this.comment_count, 1);
		out.write(this.desc, 2);
		out.write(this.total_page, 3);
		// String, list and struct fields are written only when non-null, so a null field simply
		// has no tag in the output, while int fields such as share_id and type are always written,
		// even at 0.
		if (this.from != null)
			out.write(this.from, 4);
		if (this.share_time != null)
			out.write(this.share_time, 5);
		if (this.origin_hash != null)
			out.write(this.origin_hash, 6);
		if (this.origin_name != null)
			out.write(this.origin_name, 7);
		if (this.origin_pic != null)
			out.write(this.origin_pic, 8);
		out.write(this.share_id, 9);
		out.write(this.page, 10);
		if (this.share_hash != null)
			out.write(this.share_hash, 11);
		if (this.share_name != null)
			out.write(this.share_name, 12);
		out.write(this.type, 13);
		if (this.blog_content != null)
			out.write(this.blog_content, 14);
		if (this.blog_title != null)
			out.write(this.blog_title, 15);
		out.write(this.blog_id, 16);
		if (this.photo_big_url != null)
			out.write(this.photo_big_url, 17);
		if (this.photo_utime != null)
			out.write(this.photo_utime, 18);
		if (this.photo_title != null)
			out.write(this.photo_title, 19);
		if (this.photo_desc != null)
			out.write(this.photo_desc, 20);
		if (this.photo_pid != null)
			out.write(this.photo_pid, 21);
		if (this.photo_aid != null)
			out.write(this.photo_aid, 22);
		if (this.photo_url != null)
			out.write(this.photo_url, 23);
		if (this.album_id != null)
			out.write(this.album_id, 24);
		if (this.album_title != null)
			out.write(this.album_title, 25);
		// The list is written as a whole under tag 26; its elements are encoded by the stream
		// according to their own types.
		if (this.album_photolist != null)
			out.write(this.album_photolist, 26);
		if (this.web_summary != null)
			out.write(this.web_summary, 27);
		if (this.web_title != null)
			out.write(this.web_title, 28);
		if (this.web_srcurl != null)
			out.write(this.web_srcurl, 29);
		if (this.web_image != null)
			out.write(this.web_image, 30);
		if (this.sharecomment_list != null)
			out.write(this.sharecomment_list, 31);
		if (this.share_pic != null)
			out.write(this.share_pic, 32);
		if (this.video_info != null)
			out.write(this.video_info, 33);
		if (this.photo_url_ex != null)
			out.write(this.photo_url_ex, 34);
		if (this.web_srcurl_ex != null)
			out.write(this.web_srcurl_ex, 35);
		if (this.photo_big_url_ex != null)
			out.write(this.photo_big_url_ex, 36);
		if (this.share_pic_ex != null)
			out.write(this.share_pic_ex, 37);
		if (this.origin_pic_ex != null)
			out.write(this.origin_pic_ex, 38);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		// The true flag makes the reader throw if tag 1 is missing; tags 2 and 3 below are
		// required the same way.
		this.comment_count = in.read(this.comment_count, 1, true);
		this.desc = in.readString(2, true);
		this.total_page = in.read(this.total_page, 3, true);
		// From tag 4 on, every read is optional, so a shorter stream from an older writer still
		// decodes.
		this.from = in.readString(4, false);
		this.share_time = in.readString(5, false);
		this.origin_hash = in.readString(6, false);
		this.origin_name = in.readString(7, false);
		this.origin_pic = in.readString(8, false);
		this.share_id = in.read(this.share_id, 9, false);
		this.page = in.read(this.page, 10, false);
		this.share_hash = in.readString(11, false);
		this.share_name = in.readString(12, false);
		this.type = in.read(this.type, 13, false);
		this.blog_content = in.readString(14, false);
		this.blog_title = in.readString(15, false);
		this.blog_id = in.read(this.blog_id, 16, false);
		this.photo_big_url = in.readString(17, false);
		this.photo_utime = in.readString(18, false);
		this.photo_title = in.readString(19, false);
		this.photo_desc = in.readString(20, false);
		this.photo_pid = in.readString(21, false);
		this.photo_aid = in.readString(22, false);
		this.photo_url = in.readString(23, false);
		this.album_id = in.readString(24, false);
		this.album_title = in.readString(25, false);
		// Builds the shared Photo template once. Its single element only signals the element type,
		// and album_photolist takes whatever the read at tag 26 returns.
		if (cache_album_photolist == null) {
			cache_album_photolist = new ArrayList();
			Photo samplePhoto = new Photo();
			cache_album_photolist.add(samplePhoto);
		}
		this.album_photolist = in.read(cache_album_photolist, 26, false);
		this.web_summary = in.readString(27, false);
		this.web_title = in.readString(28, false);
		this.web_srcurl = in.readString(29, false);
		this.web_image = in.readString(30, false);
		// Same lazy template for the comment list at tag 31, with one ShareComment as the element
		// type.
		if (cache_sharecomment_list == null) {
			cache_sharecomment_list = new ArrayList();
			ShareComment sampleComment = new ShareComment();
			cache_sharecomment_list.add(sampleComment);
		}
		this.sharecomment_list = in.read(cache_sharecomment_list, 31, false);
		this.share_pic = in.readString(32, false);
		// The Video template is created once and reused by every later readFrom on any instance.
		if (cache_video_info == null)
			cache_video_info = new Video();
		this.video_info = in.read(cache_video_info, 33, false);
		this.photo_url_ex = in.readString(34, false);
		this.web_srcurl_ex = in.readString(35, false);
		this.photo_big_url_ex = in.readString(36, false);
		this.share_pic_ex = in.readString(37, false);
		this.origin_pic_ex = in.readString(38, false);
	}

	@Override
	public final void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.comment_count, "comment_count");
		jceDisplayer.display(this.desc, "desc");
		jceDisplayer.display(this.total_page, "total_page");
		jceDisplayer.display(this.from, "from");
		jceDisplayer.display(this.share_time, "share_time");
		jceDisplayer.display(this.origin_hash, "origin_hash");
		jceDisplayer.display(this.origin_name, "origin_name");
		jceDisplayer.display(this.origin_pic, "origin_pic");
		jceDisplayer.display(this.share_id, "share_id");
		jceDisplayer.display(this.page, "page");
		jceDisplayer.display(this.share_hash, "share_hash");
		jceDisplayer.display(this.share_name, "share_name");
		jceDisplayer.display(this.type, "type");
		jceDisplayer.display(this.blog_content, "blog_content");
		jceDisplayer.display(this.blog_title, "blog_title");
		jceDisplayer.display(this.blog_id, "blog_id");
		jceDisplayer.display(this.photo_big_url, "photo_big_url");
		jceDisplayer.display(this.photo_utime, "photo_utime");
		jceDisplayer.display(this.photo_title, "photo_title");
		jceDisplayer.display(this.photo_desc, "photo_desc");
		jceDisplayer.display(this.photo_pid, "photo_pid");
		jceDisplayer.display(this.photo_aid, "photo_aid");
		jceDisplayer.display(this.photo_url, "photo_url");
		jceDisplayer.display(this.album_id, "album_id");
		jceDisplayer.display(this.album_title, "album_title");
		jceDisplayer.display(this.album_photolist, "album_photolist");
		jceDisplayer.display(this.web_summary, "web_summary");
		jceDisplayer.display(this.web_title, "web_title");
		jceDisplayer.display(this.web_srcurl, "web_srcurl");
		jceDisplayer.display(this.web_image, "web_image");
		jceDisplayer.display(this.sharecomment_list, "sharecomment_list");
		jceDisplayer.display(this.share_pic, "share_pic");
		jceDisplayer.display(this.video_info, "video_info");
		jceDisplayer.display(this.photo_url_ex, "photo_url_ex");
		jceDisplayer.display(this.web_srcurl_ex, "web_srcurl_ex");
		jceDisplayer.display(this.photo_big_url_ex, "photo_big_url_ex");
		jceDisplayer.display(this.share_pic_ex, "share_pic_ex");
		jceDisplayer.display(this.origin_pic_ex, "origin_pic_ex");
	}

}
