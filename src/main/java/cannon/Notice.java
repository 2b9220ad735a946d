/*
 * Holds a notice record as a Jce struct whose nine fields map to tags 1 to 9. writeTo emits the
 * fields in tag order, and readFrom reads the same tags back with the first three marked required.
 * equals checks every field, and display prints each one with its label.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Notice extends JceStruct {
	public String content = "";

	public int time = 0;

	public String title = "";

	public int stype = 0;

	public String split_time = "";

	public String hash = "";

	public String name = "";

	public String pic = "";

	public String pic_ex = "";

	public boolean equals(Object obj) {
		Notice other = (Notice) obj;
		return JceUtil.equals(this.content, other.content)
				&& JceUtil.equals(this.time, other.time)
				&& JceUtil.equals(this.title, other.title)
				&& JceUtil.equals(this.stype, other.stype)
				&& JceUtil.equals(this.split_time, other.split_time)
				&& JceUtil.equals(this.hash, other.hash)
				&& JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.pic, other.pic)
				&& JceUtil.equals(this.pic_ex, other.pic_ex);
	}

	/**
	 * Shallow copy through Object.clone; null is returned if cloning is refused while assertions
	 * are disabled.
	 */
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
	 * content, time, title and stype are written with no null check, which matches tags 1 to 3
	 * being required on read. The five later strings are dropped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.content, 1);
		_os.write(this.time, 2);
		_os.write(this.title, 3);
		_os.write(this.stype, 4);
		if (null != this.split_time) {
			_os.write(this.split_time, 5);
		}
		if (null != this.hash) {
			_os.write(this.hash, 6);
		}
		if (null != this.name) {
			_os.write(this.name, 7);
		}
		if (null != this.pic) {
			_os.write(this.pic, 8);
		}
		if (null != this.pic_ex) {
			_os.write(this.pic_ex, 9);
		}
	}

	public void readFrom(JceInputStream _is) {
		// A stream that lacks tag 1, 2 or 3 does not meet the required flags, while tags 4 to 9
		// may be absent.
		this.content = _is.readString(1, true);
		this.time = _is.read(this.time, 2, true);
		this.title = _is.readString(3, true);
		// When tag 4 is absent, stype keeps its current value, which is 0 on a fresh object.
		this.stype = _is.read(this.stype, 4, false);
		this.split_time = _is.readString(5, false);
		this.hash = _is.readString(6, false);
		this.name = _is.readString(7, false);
		this.pic = _is.readString(8, false);
		this.pic_ex = _is.readString(9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.title, "title");
		_ds.display(this.stype, "stype");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.hash, "hash");
		_ds.display(this.name, "name");
		_ds.display(this.pic, "pic");
		_ds.display(this.pic_ex, "pic_ex");
	}
}
