/*
 * Request struct of two values, a hash string at tag 0 and a long time at tag 1, both treated as
 * required by writeTo and readFrom. The two-argument constructor sets both values in one call.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpDelcardRequest extends JceStruct implements Cloneable
{
	public String hash;

	public long time;

	public ChirpDelcardRequest()
	{
		hash = "";
		time = 0L;
	}

	/**
	 * Defaults are assigned first and then replaced by the arguments.
	 */
	public ChirpDelcardRequest(String hashValue, long timestamp)
	{
		hash = "";
		time = 0L;
		hash = hashValue;
		time = timestamp;
	}

	public boolean equals(Object obj)
	{
		boolean flag;
		if (obj == null)
		{
			flag = false;
		}
		else
		{
			ChirpDelcardRequest chirpdelcardrequest = (ChirpDelcardRequest)obj;
			// Both hash and time must match for equality; a null argument gives false.
			flag = JceUtil.equals(hash, chirpdelcardrequest.hash) && JceUtil.equals(time, chirpdelcardrequest.time);
		}
		return flag;
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception exception)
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
		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(hash, 0);
		jceoutputstream.write(time, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Tag 0 is read as a required string and tag 1 as a required long, with the current time
		// passed as the default argument.
		hash = jceinputstream.readString(0, true);
		time = jceinputstream.read(time, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(time, "time");
	}
}
