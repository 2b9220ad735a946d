/*
 * Pairs an interest value with its type as a JCE record of two optional strings at tags 1 and 2.
 * writeTo skips nulls, and readFrom reads both tags as optional in the same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Interest extends JceStruct
{

	public String value;
	public String type;

	public Interest()
	{
		value = "";
		type = "";
	}

	/**
	 * Equal only when both value and type match under JceUtil.equals.
	 */
	public final boolean equals(Object obj)
	{
		Interest interest = (Interest)obj;
		return JceUtil.equals(value, interest.value) && JceUtil.equals(type, interest.type);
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
	 * value goes to tag 1 and type to tag 2, and readFrom relies on that same mapping.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		if(value != null)
			jceoutputstream.write(value, 1);
		if(type != null)
			jceoutputstream.write(type, 2);
	}

	public final void readFrom(JceInputStream jceinputstream)
	{
		value = jceinputstream.readString(1, false);
		type = jceinputstream.readString(2, false);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(value, "value");
		jcedisplayer.display(type, "type");
	}
}
