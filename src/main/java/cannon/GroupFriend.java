/*
 * Links a user number (uin) to a group id as a two-field JCE record. writeTo sends uin as tag 1
 * and groupid as tag 2, and readFrom reads both back as required tags in that order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupFriend extends JceStruct
{

	public long uin;
	public int groupid;

	public GroupFriend()
	{
		uin = 0L;
		groupid = 0;
	}

	/**
	 * Equal only when both the long uin and the int groupid match under JceUtil.equals.
	 */
	public final boolean equals(Object obj)
	{
		GroupFriend groupfriend = (GroupFriend)obj;
		return JceUtil.equals(uin, groupfriend.uin) && JceUtil.equals(groupid, groupfriend.groupid);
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

	public final void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(uin, 1);
		jceoutputstream.write(groupid, 2);
	}

	public final void readFrom(JceInputStream jceinputstream)
	{
		// Passing the current field value along with the tag gives the reader the primitive type
		// to decode into.
		uin = jceinputstream.read(uin, 1, true);
		groupid = jceinputstream.read(groupid, 2, true);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(groupid, "groupid");
	}
}
