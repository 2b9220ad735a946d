/*
 * Pairs a FeedInfo with a RefInfo and serialises them as JCE tags 0 and 1, either of which may be
 * absent. readFrom needs a sample instance of each nested type to decode into, kept in static
 * caches shared by all Feed objects.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Feed extends JceStruct
{

	public Feed()
	{
		feed_info = null;
		ref_info = null;
	}

	public boolean equals(Object obj)
	{
		Feed feed = (Feed)obj;
		return JceUtil.equals(feed_info, feed.feed_info) && JceUtil.equals(ref_info, feed.ref_info);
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

	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(feed_info != null)
			jceoutputstream.write(feed_info, 0);
		if(ref_info != null)
			jceoutputstream.write(ref_info, 1);
	}

	/**
	 * The static caches are built once, on the first decode, and then passed to the stream as the
	 * template for each nested struct.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		if(cache_feed_info == null)
			cache_feed_info = new FeedInfo();
		feed_info = jceinputstream.read(cache_feed_info, 0, false);
		if(cache_ref_info == null)
			cache_ref_info = new RefInfo();
		ref_info = jceinputstream.read(cache_ref_info, 1, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(feed_info, "feed_info");
		jcedisplayer.display(ref_info, "ref_info");
	}

	static FeedInfo cache_feed_info;
	public FeedInfo feed_info;
	static RefInfo cache_ref_info;
	public RefInfo ref_info;
}
