/*
 * Holds a user entry as a Jce struct with tags 0 to 5: hash, name, sex, prev_relation, pic and
 * pic_ex. readFrom treats all six tags as optional, and writeTo omits null strings. equals and
 * display walk the fields in the same tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PathUser extends JceStruct {
	public String hash = "";

	public String name = "";

	public int sex = 0;

	public int prev_relation = 0;

	public String pic = "";

	public String pic_ex = "";

	public boolean equals(Object obj) {
		PathUser other = (PathUser) obj;
		return JceUtil.equals(this.hash, other.hash)
				&& JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.sex, other.sex)
				&& JceUtil.equals(this.prev_relation, other.prev_relation)
				&& JceUtil.equals(this.pic, other.pic)
				&& JceUtil.equals(this.pic_ex, other.pic_ex);
	}

	/**
	 * Object.clone makes a shallow copy; null is returned if cloning is refused with assertions
	 * disabled.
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
	 * sex and prev_relation at tags 2 and 3 always appear in the output, while the four strings
	 * are dropped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.hash) {
			_os.write(this.hash, 0);
		}
		if (null != this.name) {
			_os.write(this.name, 1);
		}
		_os.write(this.sex, 2);
		_os.write(this.prev_relation, 3);
		if (null != this.pic) {
			_os.write(this.pic, 4);
		}
		if (null != this.pic_ex) {
			_os.write(this.pic_ex, 5);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.hash = _is.readString(0, false);
		this.name = _is.readString(1, false);
		// Absent tags leave sex and prev_relation at their prior values.
		this.sex = _is.read(this.sex, 2, false);
		this.prev_relation = _is.read(this.prev_relation, 3, false);
		this.pic = _is.readString(4, false);
		this.pic_ex = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.hash, "hash");
		_ds.display(this.name, "name");
		_ds.display(this.sex, "sex");
		_ds.display(this.prev_relation, "prev_relation");
		_ds.display(this.pic, "pic");
		_ds.display(this.pic_ex, "pic_ex");
	}
}
