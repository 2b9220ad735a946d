/*
 * Holds a user record in the JCE tagged format under tags 0 to 7, all optional on read.
 * TwitterFeed decodes its like_users list with a default User as the element prototype. writeTo
 * skips null strings but writes sex, online and qq unconditionally, and readFrom reads the same
 * tags in the same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class User extends JceStruct
{
	public String hash;
	public String name;
	public String pic;
	public int sex;
	public int online;
	public String from;
	public long qq;
	public String pic_ex;

	/**
	 * from defaults to "campus" rather than empty, so a fresh User sends that value under tag 5.
	 */
	public User()
	{
		this.hash = "";
		this.name = "";
		this.pic = "";
		this.sex = 0;
		this.online = 0;
		this.from = "campus";
		this.qq = 0L;
		this.pic_ex = "";
	}

	/**
	 * Sets sex, online and qq to zero. A null string argument is allowed; writeTo simply leaves
	 * that field out.
	 */
	public User(String hash, String name, String pic, String from, String pic_ex)
	{
		this.hash = hash;
		this.name = name;
		this.pic = pic;
		this.sex = 0;
		this.online = 0;
		this.from = from;
		this.qq = 0L;
		this.pic_ex = pic_ex;
	}

	/**
	 * Compares all eight fields through JceUtil.equals, with qq compared as a long.
	 */
	public boolean equals(Object o)
	{
		User user = (User)o;
		return (JceUtil.equals(this.hash, user.hash)) && (JceUtil.equals(this.name, user.name)) && (JceUtil.equals(this.pic, user.pic)) && (JceUtil.equals(this.sex, user.sex)) && (JceUtil.equals(this.online, user.online)) && (JceUtil.equals(this.from, user.from)) && (JceUtil.equals(this.qq, user.qq)) && (JceUtil.equals(this.pic_ex, user.pic_ex));
	}

	/**
	 * Returns null if cloning is refused and assertions are off.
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

	public void writeTo(JceOutputStream stream)
	{
		if (this.hash != null)
			stream.write(this.hash, 0);
		if (this.name != null)
			stream.write(this.name, 1);
		if (this.pic != null)
			stream.write(this.pic, 2);
		stream.write(this.sex, 3);
		stream.write(this.online, 4);
		if (this.from != null)
			stream.write(this.from, 5);
		stream.write(this.qq, 6);
		if (this.pic_ex != null)
			stream.write(this.pic_ex, 7);
	}

	/**
	 * Nothing is required; primitive reads pass the current value as the default for an absent
	 * tag.
	 */
	public void readFrom(JceInputStream stream)
	{
		this.hash = stream.readString(0, false);
		this.name = stream.readString(1, false);
		this.pic = stream.readString(2, false);
		this.sex = stream.read(this.sex, 3, false);
		this.online = stream.read(this.online, 4, false);
		this.from = stream.readString(5, false);
		this.qq = stream.read(this.qq, 6, false);
		this.pic_ex = stream.readString(7, false);
	}

	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.hash, "hash");
		displayer.display(this.name, "name");
		displayer.display(this.pic, "pic");
		displayer.display(this.sex, "sex");
		displayer.display(this.online, "online");
		displayer.display(this.from, "from");
		displayer.display(this.qq, "qq");
		displayer.display(this.pic_ex, "pic_ex");
	}
}
