/*
 * Groups location, education and company strings as a JCE record. Unlike Group or Home, its tags
 * start at 0: location 0, education 1, company 2, in both writeTo and readFrom. All three fields
 * are optional, skipped on write when null and read with the required flag false.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Infos extends JceStruct
{

	public String location;
	public String education;
	public String company;

	public Infos()
	{
		location = "";
		education = "";
		company = "";
	}

	/**
	 * Equality requires all three strings to match via JceUtil.equals.
	 */
	public final boolean equals(Object obj)
	{
		Infos infos = (Infos)obj;
		return JceUtil.equals(location, infos.location) && JceUtil.equals(education, infos.education) && JceUtil.equals(company, infos.company);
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
		if(location != null)
			jceoutputstream.write(location, 0);
		if(education != null)
			jceoutputstream.write(education, 1);
		if(company != null)
			jceoutputstream.write(company, 2);
	}

	/**
	 * Tag 0 is a real tag here, so shifting these numbers to start at 1 would break decoding of
	 * streams written by writeTo.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		location = jceinputstream.readString(0, false);
		education = jceinputstream.readString(1, false);
		company = jceinputstream.readString(2, false);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(location, "location");
		jcedisplayer.display(education, "education");
		jcedisplayer.display(company, "company");
	}
}
