/*
 * Carries a remark of an incident string, a long time and a location string as a JCE struct at
 * tags 0 to 2; ChirpCardinfoResponse embeds it at its own tag 1.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CardRemark extends JceStruct implements Cloneable
{
	public String incident;

	public long time;

	public String location;

	public CardRemark()
	{
		incident = "";
		time = 0L;
		location = "";
	}

	/**
	 * All three fields must match for equality; a null argument gives false, and an argument of
	 * another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		else
		{
			CardRemark cardremark = (CardRemark)obj;
			return JceUtil.equals(incident, cardremark.incident) && JceUtil.equals(time, cardremark.time) && JceUtil.equals(location, cardremark.location);
		}
	}

	/**
	 * Each call prints a stack trace and returns 0, so every remark hashes alike.
	 */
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
		jceoutputstream.write(incident, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(location, 2);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All three tags are read as required; the time read passes the field's current value as
		// its default argument.
		incident = jceinputstream.readString(0, true);
		time = jceinputstream.read(time, 1, true);
		location = jceinputstream.readString(2, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(incident, "incident");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(location, "location");
	}
}
