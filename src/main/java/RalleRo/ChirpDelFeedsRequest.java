/*
 * Request struct that carries a source_id string, a long time, an int type and a long send_uin at
 * tags 0 to 3. Both writeTo and readFrom treat every tag as required, and the second constructor
 * fills all four fields in one call.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpDelFeedsRequest extends JceStruct implements Cloneable
{
	public String source_id;

	public long time;

	public int type;

	public long send_uin;

	public ChirpDelFeedsRequest()
	{
		source_id = "";
		time = 0L;
		type = 0;
		send_uin = 0L;
	}

	/**
	 * Defaults are assigned and then overwritten by the arguments, so a null sourceId ends up in
	 * source_id as passed.
	 */
	public ChirpDelFeedsRequest(String sourceId, long feedTime, int feedType, long sendUin)
	{
		source_id = "";
		time = 0L;
		type = 0;
		send_uin = 0L;
		source_id = sourceId;
		time = feedTime;
		type = feedType;
		send_uin = sendUin;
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
			ChirpDelFeedsRequest chirpdelfeedsrequest = (ChirpDelFeedsRequest)obj;
			// Equality requires all four fields to match; a null argument gives false, and an
			// argument of another class makes the cast throw ClassCastException.
			flag = JceUtil.equals(source_id, chirpdelfeedsrequest.source_id) && JceUtil.equals(time, chirpdelfeedsrequest.time) && JceUtil.equals(type, chirpdelfeedsrequest.type) && JceUtil.equals(send_uin, chirpdelfeedsrequest.send_uin);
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
		jceoutputstream.write(source_id, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(type, 2);
		jceoutputstream.write(send_uin, 3);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All four tags are required; the numeric reads pass the current field values as their
		// default arguments.
		source_id = jceinputstream.readString(0, true);
		time = jceinputstream.read(time, 1, true);
		type = jceinputstream.read(type, 2, true);
		send_uin = jceinputstream.read(send_uin, 3, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		// Appends the four fields in tag order through JceDisplayer at indent level i.
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(source_id, "source_id");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(type, "type");
		jcedisplayer.display(send_uin, "send_uin");
	}
}
