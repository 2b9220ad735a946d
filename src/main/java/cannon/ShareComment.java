/*
 * Holds a first-level comment on a shared item, together with the list of its replies, and
 * converts it to and from the JCE tagged binary form. writeTo and readFrom use tags 1 to 12 in the
 * same order; tags 1 to 3 (content, time, replyable) are required on read, while the rest are
 * optional. The reply list at tag 11 is decoded against a static prototype list holding one
 * ShareCommentReply, shared by all instances.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//一级评论
public final class ShareComment extends JceStruct
{
    //评论部分
    public ShareComment()
    {
        // Every string starts empty, replyable true and sharecommentreply_list null, so writeTo
        // omits tag 11 until replies are attached.
        content = "";		//评论内容
        time = 0;		//评论时间
        replyable = true;       //是否可以回复
        hash = "";
        split_time = "";
        name = "";
        uin = 0L;
        pic = "";
        from = "";
        cid = 0;//一个对象一个评论ID
        sharecommentreply_list = null;
        pic_ex = "";
    }
    public String content;
    public int time;
    public boolean replyable;
    public String hash;//头像hash
    public String split_time;//多久以前
    public String name;
    public long uin;
    public String pic;
    public String from;//来自什么网站
    public int cid;
    public ArrayList sharecommentreply_list;
    public String pic_ex;
    /**
     * Compares all twelve fields in tag order with JceUtil.equals; the reply lists are compared
     * element by element through ShareCommentReply.equals.
     */
    public final boolean equals(Object obj)
    {
       ShareComment that = (ShareComment)obj;
       return         (JceUtil.equals(this.content,that.content) &&
                JceUtil.equals(this.time,that.time)&&
                JceUtil.equals(this.replyable,that.replyable)&&
                JceUtil.equals(this.hash,that.hash)&&
                JceUtil.equals(this.split_time,that.split_time)&&
                JceUtil.equals(this.name,that.name)&&
                JceUtil.equals(this.uin,that.uin)&&
                JceUtil.equals(this.pic,that.pic)&&
                JceUtil.equals(this.from,that.from)&&
                JceUtil.equals( this.cid,that.cid)&&
                JceUtil.equals( this.sharecommentreply_list,that.sharecommentreply_list)&&
                JceUtil.equals( this.pic_ex,that.pic_ex));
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
            assert false; // impossible
        }
        return o;
    }
    /**
     * content, time, replyable, uin and cid are written with no null check, so they are present in
     * every encoding; that keeps tags 1 to 3, which readFrom demands, always available.
     */
    public final void writeTo(JceOutputStream _os)
    {
       _os.write(this.content,1);
       _os.write(this.time,2);
       _os.write(this.replyable,3);
       if(null != this.hash) {
			_os.write(this.hash,4);
       }
       if(null!=this.split_time)
       {
            _os.write(this.split_time,5);
       }
       if(null!=this.name)
       {
            _os.write(this.name,6);
       }
       _os.write(this.uin,7);
       if(null!=this.pic)
       {
            _os.write(this.pic,8);
       }
       if(null!= this.from)
       {
            _os.write(this.from,9);
       }
       _os.write(this.cid,10);
       if(null!=this.sharecommentreply_list)
       {
             _os.write(this.sharecommentreply_list,11);
       }
       if (null!=this.pic_ex) {
            _os.write(this.pic_ex,12);
       }
    }
    /**
     * Created once on the first readFrom and reused by every later read as the type prototype for
     * tag 11.
     */
    static ArrayList cache_sharecommentreply_list;
       public final void readFrom(JceInputStream _is)
    {
        // true marks tags 1 to 3 as required, so the stream rejects input missing any of them
        // instead of falling back to the current value.
        this.content=_is.readString(1,true);
        this.time=_is.read(this.time,2,true);
        this.replyable=_is.read(this.replyable,3,true);
        this.hash=_is.readString(4,false);
        this.split_time=_is.readString(5,false);
        this.name=_is.readString(6,false);
        this.uin=_is.read(this.uin,7,false);
        this.pic=_is.readString(8,false);
        this.from=_is.readString(9,false);
        this.cid=_is.read(this.cid,10,false);
        // The single ShareCommentReply placed here tells the stream which element type to decode
        // for each entry in tag 11.
        if (null == cache_sharecommentreply_list) {
            cache_sharecommentreply_list = new ArrayList();
            ShareCommentReply _tmp_reply = new ShareCommentReply();
            cache_sharecommentreply_list.add(_tmp_reply);
        }
        this.sharecommentreply_list=_is.read(cache_sharecommentreply_list,11,false);
        this.pic_ex=_is.readString(12, false);
    }
    /**
     * Appends every field with its label at indent level _level, in tag order.
     */
    public final void display(StringBuilder _os,int _level)
    {
       JceDisplayer _ds=new JceDisplayer(_os,_level);
       _ds.display(this.content,"content");
       _ds.display(this.time, "time");
       _ds.display(this.replyable, "replyable");
       _ds.display(this.hash, "hash");
       _ds.display(this.split_time, "split_time");
       _ds.display(this.name, "name");
       _ds.display(this.uin, "uin");
       _ds.display(this.pic, "pic");
       _ds.display(this.from, "from");
       _ds.display(this.cid, "cid");
       _ds.display(this.sharecommentreply_list, "sharecommentreply_list");
       _ds.display(this.pic_ex, "pic_ex");
    }
 
}
