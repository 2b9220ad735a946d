/*
 * Carries a list of stTopic feeds at JCE tag 0 and a boolean morefeed at tag 1, both required when
 * reading. readFrom decodes the feeds through a static prototype list created lazily, then reads
 * the flag. writeTo writes both fields in the same tag order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchTopicInfoResponse extends JceStruct implements Cloneable {

	/**
	 * Shared prototype holding one stTopic, so the stream knows to decode tag 0 as a list of that
	 * struct.
	 */
	static ArrayList cache_feeds;

	public FetchTopicInfoResponse() {
	}

	public ArrayList feeds;
	/**
	 * Starts true, but readFrom always overwrites it because tag 1 is required.
	 */
	public boolean morefeed = true;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FetchTopicInfoResponse other = (FetchTopicInfoResponse) o;
		return (JceUtil.equals(feeds, other.feeds))
				&& (JceUtil.equals(morefeed, other.morefeed));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(feeds, 0);
		_os.write(morefeed, 1);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_feeds == null) {
			cache_feeds = new ArrayList();
			stTopic topic = new stTopic();
			cache_feeds.add(topic);
		}
		feeds = _is.read(cache_feeds, 0, true);
		morefeed = _is.read(morefeed, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(feeds, "feeds");
		_ds.display(morefeed, "morefeed");
	}
}
