/*
 * Pairs an int begintime at tag 1 with a string endtime at tag 2 in a Jce struct, with encode,
 * decode, compare, copy and print methods.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MoreFeed extends JceStruct {
	public int begintime = 0;

	public String endtime = "";

	public boolean equals(Object obj) {
		MoreFeed other = (MoreFeed) obj;
		return JceUtil.equals(this.begintime, other.begintime)
				&& JceUtil.equals(this.endtime, other.endtime);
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

	/**
	 * A null endtime is skipped, so only tag 1 is emitted; readFrom treats both tags as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.begintime, 1);
		if (null != this.endtime) {
			_os.write(this.endtime, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.begintime = _is.read(this.begintime, 1, false);
		this.endtime = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.begintime, "begintime");
		_ds.display(this.endtime, "endtime");
	}
}
