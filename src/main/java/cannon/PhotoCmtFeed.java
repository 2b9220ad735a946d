/*
 * Carries one comment-feed entry on a photo, with commenter fields, owner fields and a reply list,
 * and serializes it in the JCE tagged format. writeTo emits tags 1 through 26 in ascending order,
 * and readFrom reads the same tags back, each one marked optional. Numeric and boolean reads pass
 * the current field value as their fallback. The reply list at tag 21 decodes into
 * PhotoCommentReply elements through a static prototype list shared by all instances. writeTo,
 * readFrom, equals and display all follow the same field sequence, so a new field has to be added
 * to all four of them.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PhotoCmtFeed extends JceStruct {

	/**
     * 相册图片地址
     */
    public String big_url = "";
    public String url = "";
    public int commtime = 0;
    /**
     * 时间信息
     */
    public String comm_split_time = "";
    /**
     * 评论ID
     */
    public int cid = 0;
    /**
     * 评论内容
     */
    public String comment = "";
    /**
     * 相片描述
     */
    public String photoname = "";
    /**
     * 性别
     */
    public int cmt_sex = 0;
    /**
     * 评论用户hash
     */
    public String cmt_hash = "";
    /**
     * 评论用户名
     */
    public String cmt_name = "";
    /**
     * 头像图片
     */
    public String cmt_pic = "";
    /**
     * 是否朋友用户
     */
    public boolean cmt_is_pengyou_user = true;
    /**
     * 相片pid
     */
    public String pid = "";
    /**
     * 相片aid
     */
    public String aid = "";
    public int owner_from = 0;
    public int owner_sex = 0;
    public String owner_hash = "";
    public String owner_name = "";
    /**
     * 头像图片的URL
     */
    public String owner_pic = "";
    /**
     * 是否朋友
     */
    public boolean owner_is_pengyou_user = true;
    /**
     * 回复列表
     */
    public ArrayList reply_list = null;
    /**
     * The _ex strings at tags 22 to 25 and cmt_from at tag 26 sit last in the tag order. Like the
     * fields before them, they are optional on read and skipped on write when null.
     */
    public String url_ex = "";
    public String big_url_ex = "";
    public String owner_pic_ex = "";
    public String cmt_pic_ex = "";
    public String cmt_from = "";

	/**
	 * 评论回复列表
	 */
	public ArrayList getReplyList() {
		// Returns the field itself, not a copy, so a caller that changes the list also changes
		// this object. It is null unless it is assigned or filled by readFrom.
		return reply_list;
	}

	@Override
	public boolean equals(Object o) {
		// Requires o to be a PhotoCmtFeed. Another type makes the cast throw ClassCastException,
		// and null fails on the first field access.
		PhotoCmtFeed t = (PhotoCmtFeed) o;
		// Fields are compared in tag order, and the && chain stops at the first mismatch.
		return  (JceUtil.equals(this.big_url, t.big_url))
			&& (JceUtil.equals(this.url, t.url))
			&& (JceUtil.equals(this.commtime, t.commtime))
			&& (JceUtil.equals(this.comm_split_time, t.comm_split_time))
			&& (JceUtil.equals(this.cid, t.cid))
			&& (JceUtil.equals(this.comment, t.comment))
			&& (JceUtil.equals(this.photoname, t.photoname))
			&& (JceUtil.equals(this.cmt_sex, t.cmt_sex))
			&& (JceUtil.equals(this.cmt_hash, t.cmt_hash))
			&& (JceUtil.equals(this.cmt_name, t.cmt_name))
			&& (JceUtil.equals(this.cmt_pic, t.cmt_pic))
			&& (JceUtil.equals(this.cmt_is_pengyou_user, t.cmt_is_pengyou_user))
			&& (JceUtil.equals(this.pid, t.pid))
			&& (JceUtil.equals(this.aid, t.aid))
			&& (JceUtil.equals(this.owner_from, t.owner_from))
			&& (JceUtil.equals(this.owner_sex, t.owner_sex))
			&& (JceUtil.equals(this.owner_hash, t.owner_hash))
			&& (JceUtil.equals(this.owner_name, t.owner_name))
			&& (JceUtil.equals(this.owner_pic, t.owner_pic))
			&& (JceUtil.equals(this.owner_is_pengyou_user, t.owner_is_pengyou_user))
			&& (JceUtil.equals(this.reply_list, t.reply_list))
			&& (JceUtil.equals(this.url_ex, t.url_ex))
			&& (JceUtil.equals(this.big_url_ex, t.big_url_ex))
			&& (JceUtil.equals(this.owner_pic_ex, t.owner_pic_ex))
			&& (JceUtil.equals(this.cmt_pic_ex, t.cmt_pic_ex))
			&& (JceUtil.equals(this.cmt_from, t.cmt_from));
	}

	public Object clone() {
		Object o = null;
		try {
			// Relies on the superclass copy. If that copy throws, the assert fires only when
			// assertions are enabled; otherwise the method returns null.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

    @Override
	public void writeTo(JceOutputStream os) {
    	// Each String field and the list is null-checked, so a null field is left out of the
    	// output rather than written. The ints and booleans have no such check.
    	if (null != this.big_url) {
    		os.write(this.big_url, 1);
    	}
    	if (null != this.url) {
    		os.write(this.url, 2);
    	}
    	os.write(this.commtime, 3);
    	if (null != this.comm_split_time) {
    		os.write(this.comm_split_time, 4);
    	}
    	os.write(this.cid, 5);
    	if (null != this.comment) {
    		os.write(this.comment, 6);
    	}
    	if (null != this.photoname) {
    		os.write(this.photoname, 7);
    	}
    	os.write(this.cmt_sex, 8);
    	if (null != this.cmt_hash) {
    		os.write(this.cmt_hash, 9);
    	}
    	if (null != this.cmt_name) {
    		os.write(this.cmt_name, 10);
    	}
    	if (null != this.cmt_pic) {
    		os.write(this.cmt_pic, 11);
    	}
    	os.write(this.cmt_is_pengyou_user, 12);
    	if (null != this.pid) {
    		os.write(this.pid, 13);
    	}
    	if (null != this.aid) {
    		os.write(this.aid, 14);
    	}
    	os.write(this.owner_from, 15);
    	os.write(this.owner_sex, 16);
    	if (null != this.owner_hash) {
    		os.write(this.owner_hash, 17);
    	}
    	if (null != this.owner_name) {
    		os.write(this.owner_name, 18);
    	}
    	if (null != this.owner_pic) {
    		os.write(this.owner_pic, 19);
    	}
    	// Both booleans, at tags 12 and 20, are written unconditionally, so a stream produced by
    	// this writeTo always carries them.
    	os.write(this.owner_is_pengyou_user, 20);
    	if (null != this.reply_list) {
    		os.write(this.reply_list, 21);
    	}
    	if (null != this.url_ex) {
    		os.write(this.url_ex, 22);
    	}
    	if (null != this.big_url_ex) {
    		os.write(this.big_url_ex, 23);
    	}
    	if (null != this.owner_pic_ex) {
    		os.write(this.owner_pic_ex, 24);
    	}
    	if (null != this.cmt_pic_ex) {
    		os.write(this.cmt_pic_ex, 25);
    	}
    	if (null != this.cmt_from) {
    		os.write(this.cmt_from, 26);
    	}
    	
	}

    @Override
	public void readFrom(JceInputStream is) {
    	this.big_url = is.readString(1, false);
    	
    	this.url = is.readString(2, false);
    	
    	// Primitive reads pass the current field value as the fallback. On a fresh object, a
    	// missing tag 3 therefore leaves commtime at 0.
    	this.commtime = is.read(this.commtime, 3, false);
    	
    	this.comm_split_time = is.readString(4, false);
    	
    	this.cid = is.read(this.cid, 5, false);
    	
    	this.comment = is.readString(6, false);
    	
    	this.photoname = is.readString(7, false);
    	
    	this.cmt_sex = is.read(this.cmt_sex, 8, false);
    	
    	this.cmt_hash = is.readString(9, false);
    	
    	this.cmt_name = is.readString(10, false);
    	
    	this.cmt_pic = is.readString(11, false);
    	
    	// Example: a new instance reads a stream that lacks tag 12. The read falls back to the
    	// initial true, so cmt_is_pengyou_user reports true, not false.
    	this.cmt_is_pengyou_user = is.read(this.cmt_is_pengyou_user, 12, false);
    	
    	this.pid = is.readString(13, false);
    	
    	this.aid = is.readString(14, false);
    	
    	this.owner_from = is.read(this.owner_from, 15, false);
    	
    	this.owner_sex = is.read(this.owner_sex, 16, false);
    	
    	this.owner_hash = is.readString(17, false);
    	
    	this.owner_name = is.readString(18, false);
    	
    	this.owner_pic = is.readString(19, false);
    	
    	this.owner_is_pengyou_user = is.read(this.owner_is_pengyou_user, 20, false);
    	
    	// The static prototype is created on the first decode of any instance. Its one
    	// PhotoCommentReply entry tells the list read which element type to build for tag 21.
    	if (cache_reply_list == null) {
    		cache_reply_list = new ArrayList();
    		PhotoCommentReply tmp = new PhotoCommentReply();
    		cache_reply_list.add(tmp);
    	}
    	this.reply_list = is.read(cache_reply_list, 21, false);
    	
    	this.url_ex = is.readString(22, false);
    	
    	this.big_url_ex = is.readString(23, false);
    	
    	this.owner_pic_ex = is.readString(24, false);
    	
    	this.cmt_pic_ex = is.readString(25, false);
    	
    	this.cmt_from = is.readString(26, false);
	}

    @Override
	public void display(StringBuilder sb, int level) {
		// Each label matches its field name, and the text goes into sb at the indent set by level.
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.big_url, "big_url");
		_ds.display(this.url, "url");
		_ds.display(this.commtime, "commtime");
		_ds.display(this.comm_split_time, "comm_split_time");
		_ds.display(this.cid, "cid");
		_ds.display(this.comment, "comment");
		_ds.display(this.photoname, "photoname");
		_ds.display(this.cmt_sex, "cmt_sex");
		_ds.display(this.cmt_hash, "cmt_hash");
		_ds.display(this.cmt_name, "cmt_name");
		_ds.display(this.cmt_pic, "cmt_pic");
		_ds.display(this.cmt_is_pengyou_user, "cmt_is_pengyou_user");
		_ds.display(this.pid, "pid");
		_ds.display(this.aid, "aid");
		_ds.display(this.owner_from, "owner_from");
		_ds.display(this.owner_sex, "owner_sex");
		_ds.display(this.owner_hash, "owner_hash");
		_ds.display(this.owner_name, "owner_name");
		_ds.display(this.owner_pic, "owner_pic");
		_ds.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
		_ds.display(this.reply_list, "reply_list");
		_ds.display(this.url_ex, "url_ex");
		_ds.display(this.big_url_ex, "big_url_ex");
		_ds.display(this.owner_pic_ex, "owner_pic_ex");
		_ds.display(this.cmt_pic_ex, "cmt_pic_ex");
		_ds.display(this.cmt_from, "cmt_from");
	}

	/**
	 * Shared by all PhotoCmtFeed instances and assigned only inside readFrom.
	 */
	static ArrayList cache_reply_list;

}
