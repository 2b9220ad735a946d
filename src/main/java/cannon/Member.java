/*
 * Describes a user as a JCE record: a numeric uin, face id and age, plus gender and nick strings,
 * at tags 0 to 4. writeTo always writes the three numbers and writes the strings only when
 * non-null. readFrom reads all five tags as optional in the same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Member extends JceStruct
{

	public long uin;
	public int faceid;
	public int age;
	public String gender;
	public String nick;

	public Member()
	{
		uin = 0L;
		faceid = 0;
		age = 0;
		gender = "";
		nick = "";
	}

	/**
	 * Equal only when all five fields match under JceUtil.equals.
	 */
	public final boolean equals(Object obj)
	{
		Member member = (Member)obj;
		return JceUtil.equals(uin, member.uin) && JceUtil.equals(faceid, member.faceid) && JceUtil.equals(age, member.age) && JceUtil.equals(gender, member.gender) && JceUtil.equals(nick, member.nick);
	}

	public final Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException _ex)
		{
			assert false;
		}
		return obj;
	}

	/**
	 * uin, faceid and age are primitives and always go out at tags 0, 1 and 2, while gender and
	 * nick are skipped when null.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(uin, 0);
		jceoutputstream.write(faceid, 1);
		jceoutputstream.write(age, 2);
		if(gender != null)
			jceoutputstream.write(gender, 3);
		if(nick != null)
			jceoutputstream.write(nick, 4);
	}

	/**
	 * Every tag is optional here, unlike GroupFriend where uin is read as required. For the
	 * numeric fields, the current value is passed with the tag.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		uin = jceinputstream.read(uin, 0, false);
		faceid = jceinputstream.read(faceid, 1, false);
		age = jceinputstream.read(age, 2, false);
		gender = jceinputstream.readString(3, false);
		nick = jceinputstream.readString(4, false);
	}

	/**
	 * Lists the five fields into the builder through JceDisplayer, in tag order.
	 */
	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(faceid, "faceid");
		jcedisplayer.display(age, "age");
		jcedisplayer.display(gender, "gender");
		jcedisplayer.display(nick, "nick");
	}
}
