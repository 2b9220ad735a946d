/*
 * Carries four image address strings as a JCE record. Every field is optional in both directions:
 * writeTo skips null fields, and readFrom reads tags 1 to 4 with the required flag false.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Image extends JceStruct
{

	public String url;
	public String bigurl;
	public String bigurl_ex;
	public String url_ex;

	public Image()
	{
		url = "";
		bigurl = "";
		bigurl_ex = "";
		url_ex = "";
	}

	/**
	 * Equal only when all four strings match under JceUtil.equals.
	 */
	public final boolean equals(Object obj)
	{
		Image image = (Image)obj;
		return JceUtil.equals(url, image.url) && JceUtil.equals(bigurl, image.bigurl) && JceUtil.equals(bigurl_ex, image.bigurl_ex) && JceUtil.equals(url_ex, image.url_ex);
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
	 * Tags follow declaration order: url 1, bigurl 2, bigurl_ex 3, url_ex 4. A field added later
	 * would take tag 5 without renumbering these.
	 */
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		if(url != null)
			jceoutputstream.write(url, 1);
		if(bigurl != null)
			jceoutputstream.write(bigurl, 2);
		if(bigurl_ex != null)
			jceoutputstream.write(bigurl_ex, 3);
		if(url_ex != null)
			jceoutputstream.write(url_ex, 4);
	}

	/**
	 * Each field is assigned from its own tag, so one missing tag does not shift or disturb the
	 * other three.
	 */
	public final void readFrom(JceInputStream jceinputstream)
	{
		url = jceinputstream.readString(1, false);
		bigurl = jceinputstream.readString(2, false);
		bigurl_ex = jceinputstream.readString(3, false);
		url_ex = jceinputstream.readString(4, false);
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(url, "url");
		jcedisplayer.display(bigurl, "bigurl");
		jcedisplayer.display(bigurl_ex, "bigurl_ex");
		jcedisplayer.display(url_ex, "url_ex");
	}
}
