/*
 * Holds one event record as thirteen public fields and moves it through the JCE tag-based wire
 * format. writeTo emits each field under a fixed tag from 0 to 12, and readFrom reads the same
 * tags back, so the two must stay aligned tag for tag. display prints the fields by name. Every
 * field is optional on the wire, and the constructor's empty strings and zeros are the starting
 * values.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EventData extends JceStruct
{

	/**
	 * Strings start empty rather than null so writeTo emits them; lat, lon and the two counters
	 * start at zero.
	 */
	public EventData()
	{
		title = "";
		content = "";
		start_time = "";
		end_time = "";
		logo = "";
		address = "";
		eid = "";
		lat = 0;
		lon = 0;
		distance = "";
		partin_num = 0;
		need_pwd = 0;
		pwd_desc = "";
	}

	/**
	 * Compares all thirteen fields pairwise through JceUtil.equals; the argument is cast directly,
	 * so it must be an EventData.
	 */
	public boolean equals(Object obj)
	{
		EventData eventdata = (EventData)obj;
		return JceUtil.equals(title, eventdata.title) && JceUtil.equals(content, eventdata.content) && JceUtil.equals(start_time, eventdata.start_time) && JceUtil.equals(end_time, eventdata.end_time) && JceUtil.equals(logo, eventdata.logo) && JceUtil.equals(address, eventdata.address) && JceUtil.equals(eid, eventdata.eid) && JceUtil.equals(lat, eventdata.lat) && JceUtil.equals(lon, eventdata.lon) && JceUtil.equals(distance, eventdata.distance) && JceUtil.equals(partin_num, eventdata.partin_num) && JceUtil.equals(need_pwd, eventdata.need_pwd) && JceUtil.equals(pwd_desc, eventdata.pwd_desc);
	}

	/**
	 * Returns a field-for-field copy from Object.clone, so the copy shares its String references;
	 * if cloning is refused, the assert trips only with assertions enabled, and otherwise null is
	 * returned.
	 */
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
	 * A null string field is skipped, so its tag is absent from the stream, while the four ints
	 * are always written, e.g. eid at tag 6 and lat at tag 7.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(title != null)
			jceoutputstream.write(title, 0);
		if(content != null)
			jceoutputstream.write(content, 1);
		if(start_time != null)
			jceoutputstream.write(start_time, 2);
		if(end_time != null)
			jceoutputstream.write(end_time, 3);
		if(logo != null)
			jceoutputstream.write(logo, 4);
		if(address != null)
			jceoutputstream.write(address, 5);
		if(eid != null)
			jceoutputstream.write(eid, 6);
		jceoutputstream.write(lat, 7);
		jceoutputstream.write(lon, 8);
		if(distance != null)
			jceoutputstream.write(distance, 9);
		jceoutputstream.write(partin_num, 10);
		jceoutputstream.write(need_pwd, 11);
		if(pwd_desc != null)
			jceoutputstream.write(pwd_desc, 12);
	}

	/**
	 * Every read is optional; the int reads pass the current value as the fallback, so a missing
	 * tag 10 leaves partin_num unchanged, 0 on a new object.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		title = jceinputstream.readString(0, false);
		content = jceinputstream.readString(1, false);
		start_time = jceinputstream.readString(2, false);
		end_time = jceinputstream.readString(3, false);
		logo = jceinputstream.readString(4, false);
		address = jceinputstream.readString(5, false);
		eid = jceinputstream.readString(6, false);
		lat = jceinputstream.read(lat, 7, false);
		lon = jceinputstream.read(lon, 8, false);
		distance = jceinputstream.readString(9, false);
		partin_num = jceinputstream.read(partin_num, 10, false);
		need_pwd = jceinputstream.read(need_pwd, 11, false);
		pwd_desc = jceinputstream.readString(12, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(title, "title");
		jcedisplayer.display(content, "content");
		jcedisplayer.display(start_time, "start_time");
		jcedisplayer.display(end_time, "end_time");
		jcedisplayer.display(logo, "logo");
		jcedisplayer.display(address, "address");
		jcedisplayer.display(eid, "eid");
		jcedisplayer.display(lat, "lat");
		jcedisplayer.display(lon, "lon");
		jcedisplayer.display(distance, "distance");
		jcedisplayer.display(partin_num, "partin_num");
		jcedisplayer.display(need_pwd, "need_pwd");
		jcedisplayer.display(pwd_desc, "pwd_desc");
	}

	public String title;
	public String content;
	public String start_time;
	public String end_time;
	public String logo;
	public String address;
	public String eid;
	public int lat;
	public int lon;
	public String distance;
	public int partin_num;
	public int need_pwd;
	public String pwd_desc;
}
