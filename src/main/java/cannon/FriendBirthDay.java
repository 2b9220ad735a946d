/*
 * Holds a friend's birthday entry, serialised as JCE tags 0 to 5: a nested SimpleProfile plus a
 * time, two flags, a byte day count and a description. All fields are optional. Only simpleProfile
 * and desc are skipped on write when null, and the profile decodes through a static template
 * instance. Three getters expose the profile, the day count and the description.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FriendBirthDay extends JceStruct
{

	/**
	 * Both flags start true, and readFrom keeps them true when tags 2 or 4 are absent.
	 */
	public FriendBirthDay()
	{
		simpleProfile = null;
		time = 0;
		is_lunar = true;
		relat_days = 0;
		is_send = true;
		desc = "";
	}

	public SimpleProfile getSimpleProfile()
	{
		return simpleProfile;
	}

	public byte getRelatDays()
	{
		return relat_days;
	}

	public String getDesc()
	{
		return desc;
	}

	public boolean equals(Object obj)
	{
		FriendBirthDay friendbirthday = (FriendBirthDay)obj;
		return JceUtil.equals(simpleProfile, friendbirthday.simpleProfile) && JceUtil.equals(time, friendbirthday.time) && JceUtil.equals(is_lunar, friendbirthday.is_lunar) && JceUtil.equals(relat_days, friendbirthday.relat_days) && JceUtil.equals(is_send, friendbirthday.is_send) && JceUtil.equals(desc, friendbirthday.desc);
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

	/**
	 * time, the two flags and relat_days are always written, with relat_days going out as a byte
	 * at tag 3.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(simpleProfile != null)
			jceoutputstream.write(simpleProfile, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(is_lunar, 2);
		jceoutputstream.write(relat_days, 3);
		jceoutputstream.write(is_send, 4);
		if(desc != null)
			jceoutputstream.write(desc, 5);
	}

	/**
	 * The template is created once and shared across instances; the stream builds the profile from
	 * it at tag 0.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		if(cache_simpleProfile == null)
			cache_simpleProfile = new SimpleProfile();
		simpleProfile = jceinputstream.read(cache_simpleProfile, 0, false);
		time = jceinputstream.read(time, 1, false);
		is_lunar = jceinputstream.read(is_lunar, 2, false);
		relat_days = jceinputstream.read(relat_days, 3, false);
		is_send = jceinputstream.read(is_send, 4, false);
		desc = jceinputstream.readString(5, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(simpleProfile, "simpleProfile");
		jcedisplayer.display(time, "time");
		jcedisplayer.display(is_lunar, "is_lunar");
		jcedisplayer.display(relat_days, "relat_days");
		jcedisplayer.display(is_send, "is_send");
		jcedisplayer.display(desc, "desc");
	}

	static SimpleProfile cache_simpleProfile;
	public SimpleProfile simpleProfile;
	public int time;
	public boolean is_lunar;
	public byte relat_days;
	public boolean is_send;
	public String desc;
}
