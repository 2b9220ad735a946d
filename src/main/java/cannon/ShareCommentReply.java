/*
 * Holds a second-level reply under a comment and converts it to and from the JCE tagged binary
 * form, using tags 1 to 11 in the same order in writeTo and readFrom. It is the element type that
 * ShareComment and ShareCmtReplyFeed both use as the prototype for their reply lists. Only tags 1
 * and 2 are required on read.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//二级评论
public final class ShareCommentReply extends JceStruct{
	/**
	 * Strings start empty and is_pengyou_user starts true, so a fresh reply writes every tag from
	 * 1 to 11.
	 */
	public ShareCommentReply()
	{
		content = "";
		time = 0;
		hash = "";
		split_time = "";
		name = "";
		uin = 0;
		pic = "";
		from = "";
        sex = 0;
        is_pengyou_user = true;
        pic_ex = "";
	}

	public String content;
	public int time;
	public String hash;//头像hash
	public String split_time;//多久以前
	public String name;
	public long uin;
	public String pic;
	public String from;//来自什么网站
	public int sex;
	public boolean is_pengyou_user;
	public String pic_ex;

	    /**
	     * Compares all eleven fields in tag order; the enclosing lists rely on this method when
	     * they compare their elements.
	     */
	    public final boolean equals(Object obj)
		{
			ShareCommentReply that = (ShareCommentReply)obj;
			return (	JceUtil.equals(this.content, that.content)&&
						JceUtil.equals(this.time, that.time)&&
						JceUtil.equals(this.hash, that.hash)&&
						JceUtil.equals(this.split_time, that.split_time)&&
						JceUtil.equals(this.name, that.name)&&
						JceUtil.equals(this.uin, that.uin)&&
						JceUtil.equals(this.pic, that.pic)&&
						JceUtil.equals(this.from, that.from)&&
                        JceUtil.equals(this.sex, that.sex)&&
                        JceUtil.equals(this.is_pengyou_user, that.is_pengyou_user) &&
                        JceUtil.equals(this.pic_ex, that.pic_ex));
		}

		public final Object clone()
		{
			Object o = null;
			try{
				o = super.clone();
			}catch(CloneNotSupportedException e)
			{
				assert false;
			}
			return o;
		}

		/**
		 * Tag numbers differ from ShareComment: there is no replyable field, so hash moves to tag
		 * 3 and uin to tag 6, and sex and is_pengyou_user take tags 9 and 10.
		 */
		public final void writeTo(JceOutputStream _os)
		{
            _os.write(this.content, 1);
            _os.write(this.time, 2);
            if (null != this.hash) 
            {
                _os.write(this.hash, 3);
            }
            if (null != this.split_time) 
            {
                _os.write(this.split_time, 4);
            }
            if (null != this.name) 
            {
                _os.write(this.name, 5);
            }
            _os.write(this.uin, 6);
            if (null != this.pic) 
            {
                _os.write(this.pic, 7);
            }
            if (null != this.from) 
            {
                _os.write(this.from, 8);
            }
            _os.write(this.sex, 9);
            _os.write(this.is_pengyou_user, 10);
            if (null != this.pic_ex) 
            {
                _os.write(this.pic_ex, 11);
            }
		}

	  	public final void readFrom(JceInputStream _is)
		{
            // content and time are required, so a reply without tag 1 or 2 makes the stream reject
            // the whole enclosing list.
            this.content = _is.readString(1, true);
            this.time = _is.read(this.time, 2, true);
            this.hash = _is.readString(3, false);
            this.split_time = _is.readString(4, false);
            this.name = _is.readString(5, false);
            // For these optional primitives the current value is the fallback, so a missing tag
            // keeps the constructor default, such as uin 0 or is_pengyou_user true.
            this.uin = _is.read(this.uin, 6, false);
            this.pic = _is.readString(7, false);
            this.from = _is.readString(8, false);
            this.sex = _is.read(this.sex, 9, false);
            this.is_pengyou_user = _is.read(this.is_pengyou_user, 10, false);
            this.pic_ex = _is.readString(11, false);
		}

		/**
		 * Appends each field with its label at indent level _level, in tag order.
		 */
		public final void display(StringBuilder _os, int _level) {
			JceDisplayer _ds = new JceDisplayer(_os, _level);
			_ds.display(this.content, "content");
			_ds.display(this.time, "time");
			_ds.display(this.hash, "hash");
			_ds.display(this.split_time, "split_time");
			_ds.display(this.name, "name");
			_ds.display(this.uin, "uin");
			_ds.display(this.pic, "pic");
			_ds.display(this.from, "from");
			_ds.display(this.sex, "sex");
			_ds.display(this.is_pengyou_user, "is_pengyou_user");
            _ds.display(this.pic_ex, "pic_ex");
		}
}
