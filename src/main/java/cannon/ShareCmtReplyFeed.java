/*
 * Holds one feed entry about a comment and its replies, and converts it to and from the JCE tagged
 * binary form. writeTo emits the fields under tags 1 to 20 and readFrom reads the same tags back,
 * so a field's tag must stay identical in both methods. Every read is optional, and null strings
 * or objects are left out on write. The reply list and the User at tag 18 are decoded against
 * static prototype objects shared by all instances, with ShareCommentReply as the list element
 * type. equals and display cover the same twenty fields.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//评论回复的动态
public final class ShareCmtReplyFeed extends JceStruct
{

    //公共部分
    public ShareCmtReplyFeed()
    {
        // Strings start empty and both flags start true, so a fresh object writes every string
        // tag; only reply_list and share_user_info start null, which makes writeTo skip tags 17
        // and 18 until a caller fills them.
        title = "";		//动态标题
        shareid = 0;		//动态ID
        comment = "";       //动态摘要
        cid = 0;            //评论ID
        cmt_sex = 0;
        cmt_hash = "";
        cmt_name = "";
        cmt_pic = "";
        cmt_is_pengyou_user = true;
        cmt_time = 0;
        cmt_split_time = "";
        owner_sex = 0;
        owner_hash = "";
        owner_name = "";
        owner_pic = "";
        owner_is_pengyou_user = true;
        reply_list = null;
        share_user_info = null;
        owner_pic_ex = "";
        cmt_pic_ex = "";
    }

//评论信息部分
    public String title;
    public int shareid;
    public String comment;
    public int cid;
    public int cmt_sex;                     //评论用户性别
    public String cmt_hash;                 //评论用户头像hash
    public String cmt_name;                 //评论用户昵称
    public String cmt_pic;                  //评论用户头像路径
    public boolean cmt_is_pengyou_user;     //评论用户是否是朋友通用户
    public int cmt_time;                    //评论时间
    public String cmt_split_time;				//多久以前
//楼主主人部分
    public int owner_sex;                   //楼主性别
    public String owner_hash;               //楼主头像hash
    public String owner_name;               //楼主昵称
    public String owner_pic;                //楼主头像路径
    public boolean owner_is_pengyou_user;   //楼主是否是朋友通用户
//楼主回复部分
    public ArrayList reply_list;

    public User share_user_info;

    public String owner_pic_ex;

    public String cmt_pic_ex;

    /**
     * Returns the field itself, so a caller that edits the list changes what the next writeTo
     * serialises.
     */
    public final ArrayList getReplyList() {
        return this.reply_list;
    }

    /**
     * Compares all twenty fields with JceUtil.equals in tag order and stops at the first mismatch;
     * the reply list and User are compared through their own equals, so two feeds whose lists hold
     * equal ShareCommentReply elements in the same order match.
     */
    public final boolean equals(Object obj) 
    {
        ShareCmtReplyFeed that = (ShareCmtReplyFeed) obj;
        return (JceUtil.equals(this.title, that.title) && JceUtil.equals(this.shareid, that.shareid) &&
                JceUtil.equals(this.comment, that.comment) && JceUtil.equals(this.cid, that.cid) &&
                JceUtil.equals(this.cmt_sex, that.cmt_sex) && JceUtil.equals(this.cmt_hash, that.cmt_hash) &&
                JceUtil.equals(this.cmt_name, that.cmt_name) && JceUtil.equals(this.cmt_pic, that.cmt_pic) &&
                JceUtil.equals(this.cmt_is_pengyou_user, that.cmt_is_pengyou_user) && JceUtil.equals(this.cmt_time, that.cmt_time) &&
                JceUtil.equals(this.cmt_split_time, that.cmt_split_time) && JceUtil.equals(this.owner_sex, that.owner_sex) &&
                JceUtil.equals(this.owner_hash, that.owner_hash) && JceUtil.equals(this.owner_name, that.owner_name) && 
                JceUtil.equals(this.owner_pic, that.owner_pic) && JceUtil.equals(this.owner_is_pengyou_user, that.owner_is_pengyou_user) && 
                JceUtil.equals(this.reply_list, that.reply_list) &&
                JceUtil.equals(this.share_user_info, that.share_user_info) &&
                JceUtil.equals(this.owner_pic_ex, that.owner_pic_ex) && JceUtil.equals(this.cmt_pic_ex, that.cmt_pic_ex));
    }

    public final Object clone() 
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // Only reached if the superclass refuses to clone; with assertions disabled the method
            // then returns null.
            assert false; // impossible
        }
        return o;
    }

    /**
     * Primitive fields are always written, while strings and objects are written only when
     * non-null; for example, a null title produces no tag 1, and readFrom then sets title from
     * readString(1, false).
     */
    public final void writeTo(JceOutputStream _os) 
    {
        if (null != this.title) 
        {
            _os.write(this.title, 1);
        }
        _os.write(this.shareid, 2);
        if (null != this.comment) 
        {
            _os.write(this.comment, 3);
        }
        _os.write(this.cid, 4);
		_os.write(this.cmt_sex, 5);
        if(null != this.cmt_hash)
		{
			_os.write(this.cmt_hash, 6);
		}
		if(null != this.cmt_name)
		{
			_os.write(this.cmt_name, 7);
		}
		if(null != this.cmt_pic)
		{
			_os.write(this.cmt_pic, 8);
		}
		_os.write(this.cmt_is_pengyou_user, 9);
		_os.write(this.cmt_time, 10);
		if(null != this.cmt_split_time)
		{
			_os.write(this.cmt_split_time, 11);
		}
		_os.write(this.owner_sex, 12);
		if(null != this.owner_hash)
		{
			_os.write(this.owner_hash, 13);
		}
		if(null != this.owner_name)
		{
			_os.write(this.owner_name, 14);
		}
		if(null != this.owner_pic)
		{
			_os.write(this.owner_pic, 15);
		}
		_os.write(this.owner_is_pengyou_user, 16);
        // Written as a list under tag 17; each element is serialised by its own writeTo, so the
        // list should hold ShareCommentReply objects to match what readFrom expects.
        if(null != this.reply_list)
        {
			_os.write(this.reply_list, 17);
        }
        if(null != this.share_user_info)
        {
			_os.write(this.share_user_info, 18);
        }
        if (null != this.owner_pic_ex)
        {
			_os.write(this.owner_pic_ex, 19);
		}
        if (null != this.cmt_pic_ex)
        {
			_os.write(this.cmt_pic_ex, 20);
		}
    }

    /**
     * Built lazily by the first readFrom and then reused by every instance; they only tell the
     * stream which types to build and are not returned as data.
     */
    static ArrayList cache_reply_list;
    static cannon.User cache_share_user_info;
 
    /**
     * Reads tags in ascending order to mirror writeTo; all reads pass false, so a stream lacking
     * any tag is accepted.
     */
    public final void readFrom(JceInputStream _is)
    {
        this.title = _is.readString(1, false);
        // The current value is passed as the fallback, so a missing tag 2 leaves shareid as it was
        // (0 on a fresh object).
        this.shareid = _is.read(this.shareid, 2, false);
        this.comment = _is.readString(3, false);
        this.cid = _is.read(this.cid, 4, false);
		this.cmt_sex = _is.read(this.cmt_sex, 5, false);
        this.cmt_hash = _is.readString(6, false);
        this.cmt_name = _is.readString(7, false);
        this.cmt_pic = _is.readString(8, false);
		this.cmt_is_pengyou_user = _is.read(this.cmt_is_pengyou_user, 9, false);
		this.cmt_time = _is.read(this.cmt_time, 10, false);
        this.cmt_split_time = _is.readString(11, false);
		this.owner_sex = _is.read(this.owner_sex, 12, false);
        this.owner_hash = _is.readString(13, false);
        this.owner_name = _is.readString(14, false);
        this.owner_pic = _is.readString(15, false);
		this.owner_is_pengyou_user = _is.read(this.owner_is_pengyou_user, 16, false);

        // The single ShareCommentReply inside the cache list is the element prototype the stream
        // uses to decode each entry of tag 17.
        if (null == cache_reply_list) 
        {
            cache_reply_list = new ArrayList();
            ShareCommentReply _tmp_reply = new ShareCommentReply();
            cache_reply_list.add(_tmp_reply);
        }
        // The list at tag 17 is decoded by the stream and replaces reply_list.
        this.reply_list = _is.read(cache_reply_list, 17, false);
        if (null == cache_share_user_info) {
            cache_share_user_info = new cannon.User();
        }
        this.share_user_info = _is.read(cache_share_user_info, 18, false);
        this.owner_pic_ex = _is.readString(19, false);
        this.cmt_pic_ex = _is.readString(20, false);
    }

    /**
     * Appends each field with its label to the builder at indent level _level, in the same order
     * as the tags, including null object fields.
     */
    public final void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.shareid, "shareid");
        _ds.display(this.comment, "comment");
        _ds.display(this.cid, "cid");
		_ds.display(this.cmt_sex, "cmt_sex");
        _ds.display(this.cmt_hash, "cmt_hash");
        _ds.display(this.cmt_name, "cmt_name");
        _ds.display(this.cmt_pic, "cmt_pic");
		_ds.display(this.cmt_is_pengyou_user, "cmt_is_pengyou_user");
		_ds.display(this.cmt_time, "cmt_time");
		_ds.display(this.cmt_split_time, "cmt_split_time");
		_ds.display(this.owner_sex, "owner_sex");
		_ds.display(this.owner_hash, "owner_hash");
		_ds.display(this.owner_name, "owner_name");
		_ds.display(this.owner_pic, "owner_pic");
		_ds.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
		_ds.display(this.reply_list, "reply_list");
		_ds.display(this.share_user_info, "share_user_info");
		_ds.display(this.owner_pic_ex, "owner_pic_ex");
		_ds.display(this.cmt_pic_ex, "cmt_pic_ex");
    }
}
