/*
 * Holds a hometown city and province as a JCE record of two optional strings. writeTo leaves out a
 * tag when its field is null, and readFrom asks for tags 1 and 2 with the required flag false, so
 * either string may be absent from the stream.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Home extends JceStruct
{

	public String hometown_city;
	public String hometown_province;

	public Home()
	{
		hometown_city = "";
		hometown_province = "";
	}

	public final boolean equals(Object obj)
	{
		Home home = (Home)obj;
		return JceUtil.equals(hometown_city, home.hometown_city) && JceUtil.equals(hometown_province, home.hometown_province);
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
		// Each string is written only when non-null, so a null field leaves its tag out of the
		// stream entirely.
		if(hometown_city != null)
			jceoutputstream.write(hometown_city, 1);
		if(hometown_province != null)
			jceoutputstream.write(hometown_province, 2);
	}

	/**
	 * Tags 1 and 2 must match those used by writeTo; renumbering on one side only would swap city
	 * and province on decode.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		hometown_city = jceinputstream.readString(1, false);
		hometown_province = jceinputstream.readString(2, false);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hometown_city, "hometown_city");
		jcedisplayer.display(hometown_province, "hometown_province");
	}
}
