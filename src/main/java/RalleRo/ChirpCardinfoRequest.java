/*
 * Request struct that holds a hash string, a long chirp_key and a pair of long start and end
 * times. Unlike the card structs, every tag is optional on both sides: writeTo skips a null hash,
 * and readFrom reads all four tags with the required flag set to false.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpCardinfoRequest extends JceStruct implements Cloneable
{
	public String hash;

	public long chirp_key;

	public long start_time;

	public long end_time;

	public ChirpCardinfoRequest()
	{
		hash = "";
		chirp_key = 0L;
		start_time = 0L;
		end_time = 0L;
	}

	/**
	 * Assigns the defaults first and then the arguments, so a null hashValue leaves hash null, and
	 * writeTo then omits it.
	 */
	public ChirpCardinfoRequest(String hashValue, long chirpKey, long startTime, long endTime)
	{
		hash = "";
		chirp_key = 0L;
		start_time = 0L;
		end_time = 0L;
		hash = hashValue;
		chirp_key = chirpKey;
		start_time = startTime;
		end_time = endTime;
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
			ChirpCardinfoRequest chirpcardinforequest = (ChirpCardinfoRequest)obj;
			// Compares the four fields with JceUtil.equals; a null argument yields false, and an
			// argument of another class makes the cast throw ClassCastException.
			flag = JceUtil.equals(hash, chirpcardinforequest.hash) && JceUtil.equals(chirp_key, chirpcardinforequest.chirp_key) && JceUtil.equals(start_time, chirpcardinforequest.start_time) && JceUtil.equals(end_time, chirpcardinforequest.end_time);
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
		// Tag 0 is written only when hash is non-null, which matches the optional read of that
		// tag.
		if (hash != null)
		{
			jceoutputstream.write(hash, 0);
		}
		jceoutputstream.write(chirp_key, 1);
		jceoutputstream.write(start_time, 2);
		jceoutputstream.write(end_time, 3);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		hash = jceinputstream.readString(0, false);
		// Each long read passes the field's current value as its fallback argument.
		chirp_key = jceinputstream.read(chirp_key, 1, false);
		start_time = jceinputstream.read(start_time, 2, false);
		end_time = jceinputstream.read(end_time, 3, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(chirp_key, "chirp_key");
		jcedisplayer.display(start_time, "start_time");
		jcedisplayer.display(end_time, "end_time");
	}
}
