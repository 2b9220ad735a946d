/*
 * A JCE record of seven strings and one long, at tags 1 to 8. The first three strings are written
 * unconditionally and read as required, while the remaining fields are optional on read. writeTo,
 * readFrom and display all walk the fields in the same ascending tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LasterTwitter extends JceStruct
{

	public String t1_source;
	public String hash;
	public String name;
	public String lasttwitter;
	public String pic;
	public String tid;
	public long qq;
	public String pic_ex;

	public LasterTwitter()
	{
		t1_source = "";
		hash = "";
		name = "";
		lasttwitter = "";
		pic = "";
		tid = "";
		qq = 0L;
		pic_ex = "";
	}

	public final boolean equals(Object obj)
	{
		LasterTwitter lastertwitter = (LasterTwitter)obj;
		return JceUtil.equals(t1_source, lastertwitter.t1_source) && JceUtil.equals(hash, lastertwitter.hash) && JceUtil.equals(name, lastertwitter.name) && JceUtil.equals(lasttwitter, lastertwitter.lasttwitter) && JceUtil.equals(pic, lastertwitter.pic) && JceUtil.equals(tid, lastertwitter.tid) && JceUtil.equals(qq, lastertwitter.qq) && JceUtil.equals(pic_ex, lastertwitter.pic_ex);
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

	/**
	 * Tags 1 to 3 have no null check, matching their required status in readFrom. The
	 * constructor's "" values keep them non-null on a fresh object.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(t1_source, 1);
		jceoutputstream.write(hash, 2);
		jceoutputstream.write(name, 3);
		if(lasttwitter != null)
			jceoutputstream.write(lasttwitter, 4);
		if(pic != null)
			jceoutputstream.write(pic, 5);
		if(tid != null)
			jceoutputstream.write(tid, 6);
		// qq is a primitive long, so it is written every time, even though readFrom treats tag 7
		// as optional.
		jceoutputstream.write(qq, 7);
		if(pic_ex != null)
			jceoutputstream.write(pic_ex, 8);
	}

	/**
	 * Tags 1 to 3 are read with the required flag true and tags 4 to 8 with false. For qq, the
	 * current value is passed along with tag 7.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		t1_source = jceinputstream.readString(1, true);
		hash = jceinputstream.readString(2, true);
		name = jceinputstream.readString(3, true);
		lasttwitter = jceinputstream.readString(4, false);
		pic = jceinputstream.readString(5, false);
		tid = jceinputstream.readString(6, false);
		qq = jceinputstream.read(qq, 7, false);
		pic_ex = jceinputstream.readString(8, false);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(t1_source, "t1_source");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(lasttwitter, "lasttwitter");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(tid, "tid");
		jcedisplayer.display(qq, "qq");
		jcedisplayer.display(pic_ex, "pic_ex");
	}
}
