/*
 * Holds a contact card of nine fields (eight strings and one int) as a JCE struct, so it can be
 * encoded to and decoded from a tagged binary stream. writeTo and readFrom must use the same tags,
 * 0 through 8, for the same fields, and display prints the fields in that order. The constructor
 * fills every string with "", so writing a fresh instance never passes a null string to the
 * stream.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CardInfo extends JceStruct implements Cloneable
{
	public String name;

	public String pic;

	public String mobile;

	public String introduce;

	public int isfriend;

	public String school_name;

	public String company_name;

	public String hash;

	public String email;

	public CardInfo()
	{
		name = "";
		pic = "";
		mobile = "";
		introduce = "";
		isfriend = 0;
		school_name = "";
		company_name = "";
		hash = "";
		email = "";
	}

	/**
	 * Compares all nine fields through JceUtil.equals and stops at the first mismatch; an argument
	 * of another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		else
		{
			CardInfo cardinfo = (CardInfo)obj;
			return JceUtil.equals(name, cardinfo.name) && JceUtil.equals(pic, cardinfo.pic) && JceUtil.equals(mobile, cardinfo.mobile) && JceUtil.equals(introduce, cardinfo.introduce) && JceUtil.equals(isfriend, cardinfo.isfriend) && JceUtil.equals(school_name, cardinfo.school_name) && JceUtil.equals(company_name, cardinfo.company_name) && JceUtil.equals(hash, cardinfo.hash) && JceUtil.equals(email, cardinfo.email);
		}
	}

	/**
	 * Every instance hashes to 0; on each call the exception is thrown and caught only to print
	 * its stack trace.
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

	/**
	 * Returns the copy from super.clone; if that throws CloneNotSupportedException the result is
	 * null, and the assert fails only when the JVM runs with assertions enabled.
	 */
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
		// Tags 0 to 8 must match readFrom; renumbering one side changes how the other side decodes
		// that field.
		jceoutputstream.write(name, 0);
		jceoutputstream.write(pic, 1);
		jceoutputstream.write(mobile, 2);
		jceoutputstream.write(introduce, 3);
		jceoutputstream.write(isfriend, 4);
		jceoutputstream.write(school_name, 5);
		jceoutputstream.write(company_name, 6);
		jceoutputstream.write(hash, 7);
		jceoutputstream.write(email, 8);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The true flag marks each tag as required; the isfriend read passes the field's current
		// value as its default argument.
		name = jceinputstream.readString(0, true);
		pic = jceinputstream.readString(1, true);
		mobile = jceinputstream.readString(2, true);
		introduce = jceinputstream.readString(3, true);
		isfriend = jceinputstream.read(isfriend, 4, true);
		school_name = jceinputstream.readString(5, true);
		company_name = jceinputstream.readString(6, true);
		hash = jceinputstream.readString(7, true);
		email = jceinputstream.readString(8, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(name, "name");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(mobile, "mobile");
		jcedisplayer.display(introduce, "introduce");
		jcedisplayer.display(isfriend, "isfriend");
		jcedisplayer.display(school_name, "school_name");
		jcedisplayer.display(company_name, "company_name");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(email, "email");
	}
}
