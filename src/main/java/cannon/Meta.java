/*
 * Encodes a small identifier record as a Jce struct with tags 0 to 2. Every method handles the
 * fields in the same tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Meta extends JceStruct {
	public int appid = 0;

	public int typeid = 0;

	public String skey = "";

	public boolean equals(Object obj) {
		Meta other = (Meta) obj;
		return JceUtil.equals(this.appid, other.appid)
				&& JceUtil.equals(this.typeid, other.typeid)
				&& JceUtil.equals(this.skey, other.skey);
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
	 * appid and typeid are always written, while skey is omitted when it is null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.appid, 0);
		_os.write(this.typeid, 1);
		if (null != this.skey) {
			_os.write(this.skey, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// All three tags are optional, so a stream without tag 0 or 1 leaves appid or typeid at
		// its current value.
		this.appid = _is.read(this.appid, 0, false);
		this.typeid = _is.read(this.typeid, 1, false);
		this.skey = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appid, "appid");
		_ds.display(this.typeid, "typeid");
		_ds.display(this.skey, "skey");
	}
}
