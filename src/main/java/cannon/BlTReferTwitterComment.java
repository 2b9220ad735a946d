/*
 * Carries a comment on a referenced post as twelve string fields and converts it to and from the
 * JCE tagged binary format. writeTo and readFrom must agree on the field-to-tag mapping, which
 * here is tags 0 through 11 in declaration order. display renders the same fields as labelled
 * text, and equals compares all of them.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlTReferTwitterComment extends JceStruct
{
	public String content;
	public String time;
	public String split_time;
	public String from;
	public String nick;
	public String cid;
	public String user_info_name;
	public String user_info_sex;
	public String user_info_hash;
	public String user_info_is_pengyou_user;
	public String user_info_logo_url;
	public String user_info_logo_url_ex;

	/**
	 * Every field starts as an empty string rather than null, so a freshly built object writes all
	 * twelve tags. Only fields that are later set to null are left out of the stream.
	 */
	public BlTReferTwitterComment()
	{
		this.content = "";
		this.time = "";
		this.split_time = "";
		this.from = "";
		this.nick = "";
		this.cid = "";
		this.user_info_name = "";
		this.user_info_sex = "";
		this.user_info_hash = "";
		this.user_info_is_pengyou_user = "";
		this.user_info_logo_url = "";
		this.user_info_logo_url_ex = "";
	}

	/**
	 * Compares the twelve fields one by one through JceUtil.equals, after casting the argument to
	 * this class. Any single differing field makes the result false.
	 */
	public boolean equals(Object o)
	{
		BlTReferTwitterComment t = (BlTReferTwitterComment)o;
		return (
			  (JceUtil.equals(this.content, t.content)) 
		&& (JceUtil.equals(this.time, t.time)) 
		&& (JceUtil.equals(this.split_time, t.split_time)) 
		&& (JceUtil.equals(this.from, t.from)) 
		&& (JceUtil.equals(this.nick, t.nick)) 
		&& (JceUtil.equals(this.cid, t.cid)) 
		&& (JceUtil.equals(this.user_info_name, t.user_info_name)) 
		&& (JceUtil.equals(this.user_info_sex, t.user_info_sex)) 
		&& (JceUtil.equals(this.user_info_hash, t.user_info_hash)) 
		&& (JceUtil.equals(this.user_info_is_pengyou_user, t.user_info_is_pengyou_user)) 
		&& (JceUtil.equals(this.user_info_logo_url, t.user_info_logo_url)) 
		&& (JceUtil.equals(this.user_info_logo_url_ex, t.user_info_logo_url_ex))
		);
	}

	/**
	 * Delegates to Object.clone. If that throws CloneNotSupportedException, the assertion fires
	 * when assertions are enabled; otherwise the method returns null.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Each non-null field is written under its fixed tag, and a null field is skipped entirely.
	 * For example, setting nick to null emits tags 0-3 and 5-11. Renumbering a tag here without
	 * the same change in readFrom would break decoding of data already written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (this.content != null)
		{
			_os.write(this.content, 0);
		}
		if (this.time != null)
		{
			_os.write(this.time, 1);
		}
		if (this.split_time != null)
		{
			_os.write(this.split_time, 2);
		}
		if (this.from != null)
		{
			_os.write(this.from, 3);
		}
		if (this.nick != null)
		{
			_os.write(this.nick, 4);
		}
		if (this.cid != null)
		{
			_os.write(this.cid, 5);
		}
		if (this.user_info_name != null)
		{
			_os.write(this.user_info_name, 6);
		}
		if (this.user_info_sex != null)
		{
			_os.write(this.user_info_sex, 7);
		}
		if (this.user_info_hash != null)
		{
			_os.write(this.user_info_hash, 8);
		}
		if (this.user_info_is_pengyou_user != null)
		{
			_os.write(this.user_info_is_pengyou_user, 9);
		}
		if (this.user_info_logo_url != null)
		{
			_os.write(this.user_info_logo_url, 10);
		}
		if (this.user_info_logo_url_ex != null)
		{
			_os.write(this.user_info_logo_url_ex, 11);
		}
	}

	/**
	 * Every tag is read with the required flag false, so a stream missing any of them still
	 * decodes. The tag numbers mirror writeTo exactly.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.content = _is.readString(0, false);
		this.time = _is.readString(1, false);
		this.split_time = _is.readString(2, false);
		this.from = _is.readString(3, false);
		this.nick = _is.readString(4, false);
		this.cid = _is.readString(5, false);
		this.user_info_name = _is.readString(6, false);
		this.user_info_sex = _is.readString(7, false);
		this.user_info_hash = _is.readString(8, false);
		this.user_info_is_pengyou_user = _is.readString(9, false);
		this.user_info_logo_url = _is.readString(10, false);
		this.user_info_logo_url_ex = _is.readString(11, false);
	}

	/**
	 * Appends each field with its name to the builder through a JceDisplayer, indented by _level,
	 * in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.from, "from");
		_ds.display(this.nick, "nick");
		_ds.display(this.cid, "cid");
		_ds.display(this.user_info_name, "user_info_name");
		_ds.display(this.user_info_sex, "user_info_sex");
		_ds.display(this.user_info_hash, "user_info_hash");
		_ds.display(this.user_info_is_pengyou_user, "user_info_is_pengyou_user");
		_ds.display(this.user_info_logo_url, "user_info_logo_url");
		_ds.display(this.user_info_logo_url_ex, "user_info_logo_url_ex");
	}
}
