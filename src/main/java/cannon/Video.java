/*
 * Holds six optional media strings in the JCE tagged format under tags 1 to 6, and writeTo and
 * readFrom use the same tag for each field. TwitterFeed uses a default Video as the element
 * prototype for both its video and org_video lists.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Video extends JceStruct
{
	public String playurl;
	public String origin_url;
	public String img;
	public String playurl_ex;
	public String origin_url_ex;
	public String img_ex;

	/**
	 * Every field starts empty, so a fresh Video writes all six tags.
	 */
	public Video()
	{
		this.playurl = "";
		this.origin_url = "";
		this.img = "";
		this.playurl_ex = "";
		this.origin_url_ex = "";
		this.img_ex = "";
	}

	/**
	 * Equal when all six strings match under JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		Video video = (Video)o;
		return (JceUtil.equals(this.playurl, video.playurl)) && (JceUtil.equals(this.origin_url, video.origin_url)) && (JceUtil.equals(this.img, video.img)) && (JceUtil.equals(this.playurl_ex, video.playurl_ex)) && (JceUtil.equals(this.origin_url_ex, video.origin_url_ex)) && (JceUtil.equals(this.img_ex, video.img_ex));
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * Each field is written only when non-null, so a Video with every field null produces no tags
	 * at all.
	 */
	public void writeTo(JceOutputStream stream)
	{
		if (this.playurl != null)
			stream.write(this.playurl, 1);
		if (this.origin_url != null)
			stream.write(this.origin_url, 2);
		if (this.img != null)
			stream.write(this.img, 3);
		if (this.playurl_ex != null)
			stream.write(this.playurl_ex, 4);
		if (this.origin_url_ex != null)
			stream.write(this.origin_url_ex, 5);
		if (this.img_ex != null)
			stream.write(this.img_ex, 6);
	}

	/**
	 * Every tag is optional, so a stream containing none of them still decodes.
	 */
	public void readFrom(JceInputStream stream)
	{
		this.playurl = stream.readString(1, false);
		this.origin_url = stream.readString(2, false);
		this.img = stream.readString(3, false);
		this.playurl_ex = stream.readString(4, false);
		this.origin_url_ex = stream.readString(5, false);
		this.img_ex = stream.readString(6, false);
	}

	/**
	 * Appends the six fields with labels at the given level, in tag order.
	 */
	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.playurl, "playurl");
		displayer.display(this.origin_url, "origin_url");
		displayer.display(this.img, "img");
		displayer.display(this.playurl_ex, "playurl_ex");
		displayer.display(this.origin_url_ex, "origin_url_ex");
		displayer.display(this.img_ex, "img_ex");
	}
}
