/*
 * Models one comment on a photo and moves it through the JCE tagged format. writeTo emits tags 1
 * to 13, and readFrom reads them back in the same order. Tags 1 to 5 are read as required and tags
 * 6 to 13 as optional. Photo decodes its comment list into elements of this type. Replies under
 * tag 12 decode into PhotoCommentReply elements via a static prototype list.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PhotoComment extends JceStruct {

	/**
     * 评论信息
     */
    public String content = "";
    /**
     * 评论日期
     */
    public int time = 0;
    /**
     * 是否支持回复
     */
    public boolean replyable = true;
    /**
     * 回复数
     */
    public int reply_count = 0;
    /**
     * 评论用户的hash码
     */
    public String hash = "";
    /**
     * 评论格式化日期
     */
    public String split_time = "";
    /**
     * 评论用户姓名
     */
    public String name = "";
    /**
     * 用户uin
     */
    public long uin = 0L;
    /**
     * 头像图片url
     */
    public String pic = "";
    /**
     * 评论信息来源
     */
    public String from = "";
    /**
     * 评论id
     */
    public int cid = 0;
    /**
     * 回复列表
     */
    public ArrayList replylist = null;
    public String pic_ex = "";

	@Override
	public boolean equals(Object o) {
		// o must be a PhotoComment. Another type makes the cast throw, and null throws at the
		// first field access.
		PhotoComment t = (PhotoComment) o;
		return  (JceUtil.equals(this.content, t.content))
			&& (JceUtil.equals(this.time, t.time))
			&& (JceUtil.equals(this.replyable, t.replyable))
			&& (JceUtil.equals(this.reply_count, t.reply_count))
			&& (JceUtil.equals(this.hash, t.hash))
			&& (JceUtil.equals(this.split_time, t.split_time))
			&& (JceUtil.equals(this.name, t.name))
			&& (JceUtil.equals(this.uin, t.uin))
			&& (JceUtil.equals(this.pic, t.pic))
			&& (JceUtil.equals(this.from, t.from))
			&& (JceUtil.equals(this.cid, t.cid))
			&& (JceUtil.equals(this.replylist, t.replylist))
			&& (JceUtil.equals(this.pic_ex, t.pic_ex));
	}

	public Object clone() {
		Object o = null;
		// Copies through the superclass. If that throws, the assert fires only with assertions
		// enabled; otherwise null is returned.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

    @Override
	public void writeTo(JceOutputStream os) {
    	// Tags 1 to 5 are written without null checks, matching the required reads of those tags
    	// in readFrom. From tag 6 on, null strings and a null replylist are left out.
    	os.write(this.content, 1);
    	os.write(this.time, 2);
    	os.write(this.replyable, 3);
    	// reply_count is written on its own; nothing here ties it to the size of replylist.
    	os.write(this.reply_count, 4);
    	os.write(this.hash, 5);
    	if (null != this.split_time) {
    		os.write(this.split_time, 6);
    	}
    	if (null != this.name) {
    		os.write(this.name, 7);
    	}
    	os.write(this.uin, 8);
    	if (null != this.pic) {
    		os.write(this.pic, 9);
    	}
    	if (null != this.from) {
    		os.write(this.from, 10);
    	}
    	os.write(this.cid, 11);
    	if (null != this.replylist) {
    		os.write(this.replylist, 12);
    	}
    	if (null != this.pic_ex) {
    		os.write(this.pic_ex, 13);
    	}
	}

    @Override
	public void readFrom(JceInputStream is) {
    	this.content = is.readString(1, true);
    	
    	this.time = is.read(this.time, 2, true);
    	
    	this.replyable = is.read(this.replyable, 3, true);
    	
    	this.reply_count = is.read(this.reply_count, 4, true);
    	
    	this.hash = is.readString(5, true);
    	
    	this.split_time = is.readString(6, false);
    	
    	this.name = is.readString(7, false);
    	
    	// uin is a long under tag 8. The current value serves as the fallback, so a fresh object
    	// whose stream lacks tag 8 keeps 0L.
    	this.uin = is.read(this.uin, 8, false);
    	
    	this.pic = is.readString(9, false);
    	
    	this.from = is.readString(10, false);
    	
    	this.cid = is.read(this.cid, 11, false);
    	
    	// Built on the first decode and shared by every PhotoComment. Its single PhotoCommentReply
    	// entry sets the element type read for tag 12.
    	if (cache_replylist == null) {
    		cache_replylist = new ArrayList();
    		PhotoCommentReply tmp = new PhotoCommentReply();
    		cache_replylist.add(tmp);
    	}
    	this.replylist = is.read(cache_replylist, 12, false);
    	
    	this.pic_ex = is.readString(13, false);
	}

    @Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.replyable, "replyable");
		_ds.display(this.reply_count, "reply_count");
		_ds.display(this.hash, "hash");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.name, "name");
		_ds.display(this.uin, "uin");
		_ds.display(this.pic, "pic");
		_ds.display(this.from, "from");
		_ds.display(this.cid, "cid");
		_ds.display(this.replylist, "replylist");
		_ds.display(this.pic_ex, "pic_ex");
	}

	static ArrayList cache_replylist;

}
