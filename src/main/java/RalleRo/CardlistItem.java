/*
 * Describes one entry of a card list as a fourteen-field JCE struct: the contact fields also found
 * in CardInfo, plus is_new, pic_big, updatetime, pinyin and split_time. ChirpCardlistResponse
 * decodes a list of these, using a blank CardlistItem as the element template. Tags run from 0 to
 * 13 in the same order in writeTo, readFrom and display. The numbering differs from CardInfo's, so
 * a field that appears in both classes keeps its name but not its tag.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CardlistItem extends JceStruct implements Cloneable
{
	public String hash;

	public int is_new;

	public String pic;

	public String pic_big;

	public String name;

	public long updatetime;

	public String pinyin;

	public String split_time;

	public int isfriend;

	public String mobile;

	public String introduce;

	public String school_name;

	public String company_name;

	public String email;

	/**
	 * Strings start as "" and numbers as 0, so a default-constructed item writes without null
	 * strings and compares equal to any other fresh item.
	 */
	public CardlistItem()
	{
		hash = "";
		is_new = 0;
		pic = "";
		pic_big = "";
		name = "";
		updatetime = 0L;
		pinyin = "";
		split_time = "";
		isfriend = 0;
		mobile = "";
		introduce = "";
		school_name = "";
		company_name = "";
		email = "";
	}

	/**
	 * Checks the fields in tag order and stops at the first mismatch; a null argument gives false,
	 * and an argument of another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		else
		{
			CardlistItem cardlistitem = (CardlistItem)obj;
			return JceUtil.equals(hash, cardlistitem.hash) && JceUtil.equals(is_new, cardlistitem.is_new) && JceUtil.equals(pic, cardlistitem.pic) && JceUtil.equals(pic_big, cardlistitem.pic_big) && JceUtil.equals(name, cardlistitem.name) && JceUtil.equals(updatetime, cardlistitem.updatetime) && JceUtil.equals(pinyin, cardlistitem.pinyin) && JceUtil.equals(split_time, cardlistitem.split_time) && JceUtil.equals(isfriend, cardlistitem.isfriend) && JceUtil.equals(mobile, cardlistitem.mobile) && JceUtil.equals(introduce, cardlistitem.introduce) && JceUtil.equals(school_name, cardlistitem.school_name) && JceUtil.equals(company_name, cardlistitem.company_name) && JceUtil.equals(email, cardlistitem.email);
		}
	}

	/**
	 * Always returns 0 after printing a stack trace, so hashed collections place every item in the
	 * same bucket.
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
	 * Returns the copy from super.clone; the result is null only if that call throws
	 * CloneNotSupportedException.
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
		// Field order and tags here must mirror readFrom; a new field would need an unused tag,
		// such as 14, in both methods.
		jceoutputstream.write(hash, 0);
		jceoutputstream.write(is_new, 1);
		jceoutputstream.write(pic, 2);
		jceoutputstream.write(pic_big, 3);
		jceoutputstream.write(name, 4);
		jceoutputstream.write(updatetime, 5);
		jceoutputstream.write(pinyin, 6);
		jceoutputstream.write(split_time, 7);
		jceoutputstream.write(isfriend, 8);
		jceoutputstream.write(mobile, 9);
		jceoutputstream.write(introduce, 10);
		jceoutputstream.write(school_name, 11);
		jceoutputstream.write(company_name, 12);
		jceoutputstream.write(email, 13);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Every tag is read as required; the int and long reads pass the field's current value as
		// their default argument.
		hash = jceinputstream.readString(0, true);
		is_new = jceinputstream.read(is_new, 1, true);
		pic = jceinputstream.readString(2, true);
		pic_big = jceinputstream.readString(3, true);
		name = jceinputstream.readString(4, true);
		updatetime = jceinputstream.read(updatetime, 5, true);
		pinyin = jceinputstream.readString(6, true);
		split_time = jceinputstream.readString(7, true);
		isfriend = jceinputstream.read(isfriend, 8, true);
		mobile = jceinputstream.readString(9, true);
		introduce = jceinputstream.readString(10, true);
		school_name = jceinputstream.readString(11, true);
		company_name = jceinputstream.readString(12, true);
		email = jceinputstream.readString(13, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		// The indent level i is handed to JceDisplayer, which appends each field to the builder
		// under the name given beside it.
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(is_new, "is_new");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(pic_big, "pic_big");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(updatetime, "updatetime");
		jcedisplayer.display(pinyin, "pinyin");
		jcedisplayer.display(split_time, "split_time");
		jcedisplayer.display(isfriend, "isfriend");
		jcedisplayer.display(mobile, "mobile");
		jcedisplayer.display(introduce, "introduce");
		jcedisplayer.display(school_name, "school_name");
		jcedisplayer.display(company_name, "company_name");
		jcedisplayer.display(email, "email");
	}
}
