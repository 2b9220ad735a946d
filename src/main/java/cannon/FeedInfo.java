/*
 * Carries a single feed entry's eleven fields and converts them to and from the JCE format under
 * tags 0 to 10. writeTo and readFrom use the same tag order, and display dumps each field by name.
 * Feed decodes one of these as its tag 0 member. All fields are read as optional.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedInfo extends JceStruct
{

	/**
	 * Gives every string an empty value and both int codes zero, so a new instance writes all
	 * eleven tags.
	 */
	public FeedInfo()
	{
		name = "";
		hash = "";
		pic = "";
		content = "";
		mid = "";
		attachment_type = 0;
		attachment_content = "";
		timestamp = "";
		client_src_type = 0;
		attachment_content_ex = "";
		pic_ex = "";
	}

	/**
	 * Equality is field by field over all eleven members; the cast assumes a FeedInfo argument.
	 */
	public boolean equals(Object obj)
	{
		FeedInfo feedinfo = (FeedInfo)obj;
		return JceUtil.equals(name, feedinfo.name) && JceUtil.equals(hash, feedinfo.hash) && JceUtil.equals(pic, feedinfo.pic) && JceUtil.equals(content, feedinfo.content) && JceUtil.equals(mid, feedinfo.mid) && JceUtil.equals(attachment_type, feedinfo.attachment_type) && JceUtil.equals(attachment_content, feedinfo.attachment_content) && JceUtil.equals(timestamp, feedinfo.timestamp) && JceUtil.equals(client_src_type, feedinfo.client_src_type) && JceUtil.equals(attachment_content_ex, feedinfo.attachment_content_ex) && JceUtil.equals(pic_ex, feedinfo.pic_ex);
	}

	/**
	 * Shallow copy via Object.clone; a refused clone yields null when assertions are off.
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
	 * attachment_type and client_src_type are written unconditionally at tags 5 and 8; each string
	 * is skipped when null, leaving its tag out of the stream.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(name != null)
			jceoutputstream.write(name, 0);
		if(hash != null)
			jceoutputstream.write(hash, 1);
		if(pic != null)
			jceoutputstream.write(pic, 2);
		if(content != null)
			jceoutputstream.write(content, 3);
		if(mid != null)
			jceoutputstream.write(mid, 4);
		jceoutputstream.write(attachment_type, 5);
		if(attachment_content != null)
			jceoutputstream.write(attachment_content, 6);
		if(timestamp != null)
			jceoutputstream.write(timestamp, 7);
		jceoutputstream.write(client_src_type, 8);
		if(attachment_content_ex != null)
			jceoutputstream.write(attachment_content_ex, 9);
		if(pic_ex != null)
			jceoutputstream.write(pic_ex, 10);
	}

	/**
	 * The two int reads take the current value as the default, so a stream lacking tag 5 keeps
	 * attachment_type at its prior value, 0 on a new object.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		name = jceinputstream.readString(0, false);
		hash = jceinputstream.readString(1, false);
		pic = jceinputstream.readString(2, false);
		content = jceinputstream.readString(3, false);
		mid = jceinputstream.readString(4, false);
		attachment_type = jceinputstream.read(attachment_type, 5, false);
		attachment_content = jceinputstream.readString(6, false);
		timestamp = jceinputstream.readString(7, false);
		client_src_type = jceinputstream.read(client_src_type, 8, false);
		attachment_content_ex = jceinputstream.readString(9, false);
		pic_ex = jceinputstream.readString(10, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(name, "name");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(content, "content");
		jcedisplayer.display(mid, "mid");
		jcedisplayer.display(attachment_type, "attachment_type");
		jcedisplayer.display(attachment_content, "attachment_content");
		jcedisplayer.display(timestamp, "timestamp");
		jcedisplayer.display(client_src_type, "client_src_type");
		jcedisplayer.display(attachment_content_ex, "attachment_content_ex");
		jcedisplayer.display(pic_ex, "pic_ex");
	}

	public String name;
	public String hash;
	public String pic;
	public String content;
	public String mid;
	public int attachment_type;
	public String attachment_content;
	public String timestamp;
	public int client_src_type;
	public String attachment_content_ex;
	public String pic_ex;
}
