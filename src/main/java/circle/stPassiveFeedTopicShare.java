/*
 * Holds the shared-content block of a passive feed, made of title, summary, pic and url, as four
 * required string fields under JCE tags 0 to 3. stPassiveFeed nests it under its optional tag 12
 * and reads it using a default instance as the sample.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stPassiveFeedTopicShare extends JceStruct implements
		Cloneable {
	public String title;
	public String summary;
	public String pic;
	public String url;

	/**
	 * Null gives false; otherwise the four strings are compared in tag order.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stPassiveFeedTopicShare passivefeedtopicshare = (stPassiveFeedTopicShare) o;
		return JceUtil.equals(this.title, passivefeedtopicshare.title)
				&& JceUtil.equals(this.summary, passivefeedtopicshare.summary)
				&& JceUtil.equals(this.pic, passivefeedtopicshare.pic)
				&& JceUtil.equals(this.url, passivefeedtopicshare.url);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
			return obj;
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return obj;
	}

	/**
	 * All four strings start as "", and the nested read in stPassiveFeed uses an instance built
	 * this way.
	 */
	public stPassiveFeedTopicShare() {
		this.title = "";
		this.summary = "";
		this.pic = "";
		this.url = "";
	}

	/**
	 * Tag order is title 0, summary 1, pic 2 and url 3, and readFrom must match it.
	 */
	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.title, 0);
		_os.write(this.summary, 1);
		_os.write(this.pic, 2);
		_os.write(this.url, 3);
	}

	/**
	 * All four tags are required, so once the block is present in the input it must be complete,
	 * even though stPassiveFeed treats the block as a whole as optional.
	 */
	@Override
	public final void readFrom(JceInputStream _is) {
		this.title = _is.readString(0, true);
		this.summary = _is.readString(1, true);
		this.pic = _is.readString(2, true);
		this.url = _is.readString(3, true);
	}

	@Override
	public final void display(StringBuilder _os, int indent) {
		JceDisplayer _ds = new JceDisplayer(_os, indent);
		_ds.display(this.title, "title");
		_ds.display(this.summary, "summary");
		_ds.display(this.pic, "pic");
		_ds.display(this.url, "url");
	}
}
