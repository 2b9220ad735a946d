/*
 * Carries a hash string and an only_mobile code as a two-field JCE request under tags 0 and 1,
 * both written unconditionally and read as required. It declares Cloneable itself and guards
 * equals against null.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FriendDelMayknowRequest extends JceStruct
	implements Cloneable
{

	public FriendDelMayknowRequest()
	{
		hash = "";
		only_mobile = 0;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		FriendDelMayknowRequest frienddelmayknowrequest = (FriendDelMayknowRequest)obj;
		return JceUtil.equals(hash, frienddelmayknowrequest.hash) && JceUtil.equals(only_mobile, frienddelmayknowrequest.only_mobile);
	}

	/**
	 * Each call creates and catches an exception only to print its stack trace, then returns 0, so
	 * every instance gets the same hash code.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		} catch(CloneNotSupportedException cloneexception)
		{
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(hash, 0);
		jceoutputstream.write(only_mobile, 1);
	}

	/**
	 * Both reads set the required flag, so the request needs both tags present.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		hash = jceinputstream.readString(0, true);
		only_mobile = jceinputstream.read(only_mobile, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(only_mobile, "only_mobile");
	}

	
	 public String hash;
	 public int only_mobile;
}
