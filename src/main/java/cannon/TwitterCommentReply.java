/*
 * Holds one reply to a comment in the JCE tagged format, under tags 1 to 17. writeTo and readFrom
 * walk the fields in the same tag order and must stay paired. content, time and termtype (tags 1
 * to 3) are required when reading; the rest are optional. There are no nested structures.
 * TwitterComment uses a default instance as the element prototype when decoding its reply list, so
 * this readFrom runs once per decoded reply.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TwitterCommentReply extends JceStruct
{
	public String content;
	public int time;
	public int termtype;
	public int source;
	public String hash;
	public String nickname;
	public int rid;
	public String name;
	public String split_time;
	public int ttype;
	public String source_name;
	public String pic;
	public int sex;
	public boolean is_pengyou_user;
	public String realname;
	public String u;
	public String pic_ex;

	/**
	 * All strings start empty, so writeTo writes each one. is_pengyou_user is the only field that
	 * starts true.
	 */
	public TwitterCommentReply()
	{
		this.content = "";
		this.time = 0;
		this.termtype = 0;
		this.source = 0;
		this.hash = "";
		this.nickname = "";
		this.rid = 0;
		this.name = "";
		this.split_time = "";
		this.ttype = 0;
		this.source_name = "";
		this.pic = "";
		this.sex = 0;
		this.is_pengyou_user = true;
		this.realname = "";
		this.u = "";
		this.pic_ex = "";
	}

	/**
	 * Field-by-field equality over all seventeen fields via JceUtil.equals, in tag order.
	 */
	public boolean equals(Object o)
	{
		TwitterCommentReply reply = (TwitterCommentReply)o;
		return (JceUtil.equals(this.content, reply.content)) && (JceUtil.equals(this.time, reply.time)) && (JceUtil.equals(this.termtype, reply.termtype)) && (JceUtil.equals(this.source, reply.source)) && (JceUtil.equals(this.hash, reply.hash)) && (JceUtil.equals(this.nickname, reply.nickname)) && (JceUtil.equals(this.rid, reply.rid)) && (JceUtil.equals(this.name, reply.name)) && (JceUtil.equals(this.split_time, reply.split_time)) && (JceUtil.equals(this.ttype, reply.ttype)) && (JceUtil.equals(this.source_name, reply.source_name)) && (JceUtil.equals(this.pic, reply.pic)) && (JceUtil.equals(this.sex, reply.sex)) && (JceUtil.equals(this.is_pengyou_user, reply.is_pengyou_user)) && (JceUtil.equals(this.realname, reply.realname)) && (JceUtil.equals(this.u, reply.u)) && (JceUtil.equals(this.pic_ex, reply.pic_ex));
	}

	/**
	 * Returns null rather than throwing if cloning is refused and assertions are disabled.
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
	 * content (tag 1) and the primitives are written unconditionally, so content must be non-null.
	 * Each other string is skipped when null.
	 */
	public void writeTo(JceOutputStream stream)
	{
		stream.write(this.content, 1);
		stream.write(this.time, 2);
		stream.write(this.termtype, 3);
		stream.write(this.source, 4);
		if (this.hash != null)
			stream.write(this.hash, 5);
		if (this.nickname != null)
			stream.write(this.nickname, 6);
		stream.write(this.rid, 7);
		if (this.name != null)
			stream.write(this.name, 8);
		if (this.split_time != null)
			stream.write(this.split_time, 9);
		stream.write(this.ttype, 10);
		if (this.source_name != null)
			stream.write(this.source_name, 11);
		if (this.pic != null)
			stream.write(this.pic, 12);
		stream.write(this.sex, 13);
		stream.write(this.is_pengyou_user, 14);
		if (this.realname != null)
			stream.write(this.realname, 15);
		if (this.u != null)
			stream.write(this.u, 16);
		if (this.pic_ex != null)
			stream.write(this.pic_ex, 17);
	}

	/**
	 * A missing tag 1, 2 or 3 makes the read fail. Primitive reads pass the current field value as
	 * the fallback for an absent optional tag, so a reused instance keeps its old numbers when a
	 * tag is missing.
	 */
	public void readFrom(JceInputStream stream)
	{
		this.content = stream.readString(1, true);
		this.time = stream.read(this.time, 2, true);
		this.termtype = stream.read(this.termtype, 3, true);
		this.source = stream.read(this.source, 4, false);
		this.hash = stream.readString(5, false);
		this.nickname = stream.readString(6, false);
		this.rid = stream.read(this.rid, 7, false);
		this.name = stream.readString(8, false);
		this.split_time = stream.readString(9, false);
		this.ttype = stream.read(this.ttype, 10, false);
		this.source_name = stream.readString(11, false);
		this.pic = stream.readString(12, false);
		this.sex = stream.read(this.sex, 13, false);
		this.is_pengyou_user = stream.read(this.is_pengyou_user, 14, false);
		this.realname = stream.readString(15, false);
		this.u = stream.readString(16, false);
		this.pic_ex = stream.readString(17, false);
	}

	/**
	 * Appends every field with its label at the given indent level, in tag order.
	 */
	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.content, "content");
		displayer.display(this.time, "time");
		displayer.display(this.termtype, "termtype");
		displayer.display(this.source, "source");
		displayer.display(this.hash, "hash");
		displayer.display(this.nickname, "nickname");
		displayer.display(this.rid, "rid");
		displayer.display(this.name, "name");
		displayer.display(this.split_time, "split_time");
		displayer.display(this.ttype, "ttype");
		displayer.display(this.source_name, "source_name");
		displayer.display(this.pic, "pic");
		displayer.display(this.sex, "sex");
		displayer.display(this.is_pengyou_user, "is_pengyou_user");
		displayer.display(this.realname, "realname");
		displayer.display(this.u, "u");
		displayer.display(this.pic_ex, "pic_ex");
	}
}
