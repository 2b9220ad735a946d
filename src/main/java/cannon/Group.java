/*
 * Represents a group as a record of an id, a name and a friend count, serialised as tagged fields
 * through the JCE stream classes. writeTo emits tags 1, 2 and 3, and readFrom reads the same tags
 * back with the required flag set, so the two methods must keep matching tag numbers and types.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Group extends JceStruct
{

	public int groupid;
	public String groupname;
	public int friendcount;

	public Group()
	{
		groupid = 0;
		groupname = "";
		friendcount = 0;
	}

	public final int getGroupid()
	{
		return groupid;
	}

	public final String getGroupname()
	{
		return groupname;
	}

	/**
	 * Compares each field through JceUtil.equals, so two groups are equal only when id, name and
	 * friend count all match.
	 */
	public final boolean equals(Object obj)
	{
		Group group = (Group)obj;
		return JceUtil.equals(groupid, group.groupid) && JceUtil.equals(groupname, group.groupname) && JceUtil.equals(friendcount, group.friendcount);
	}

	/**
	 * Delegates to super.clone(). If that throws CloneNotSupportedException, the assertion trips
	 * when assertions are enabled; otherwise null is returned.
	 */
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

	public final void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(groupid, 1);
		jceoutputstream.write(groupname, 2);
		jceoutputstream.write(friendcount, 3);
	}

	/**
	 * For example, a group with groupid 5 and friendcount 12 goes out as tag 1 = 5 and tag 3 = 12,
	 * and comes back through the same tags here.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		groupid = jceinputstream.read(groupid, 1, true);
		groupname = jceinputstream.readString(2, true);
		friendcount = jceinputstream.read(friendcount, 3, true);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(groupid, "groupid");
		jcedisplayer.display(groupname, "groupname");
		jcedisplayer.display(friendcount, "friendcount");
	}
}
