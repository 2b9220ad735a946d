/*
 * Carries a record as a Jce struct at tags 1 to 11: poi_id, name and desc strings, then five int
 * counts, then distance, relation and addr strings. readFrom marks none of the tags as required,
 * and writeTo drops null strings, so a sender may supply any subset of fields. equals, clone and
 * display cover all eleven fields in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class POIInfo extends JceStruct {
	public String poi_id = "";

	public String name = "";

	public String desc = "";

	public int total_count = 0;

	public int friends = 0;

	public int workmates = 0;

	public int classmates = 0;

	public int homemates = 0;

	public String distance = "";

	public String relation = "";

	public String addr = "";

	public boolean equals(Object obj) {
		POIInfo other = (POIInfo) obj;
		return JceUtil.equals(this.poi_id, other.poi_id)
				&& JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.desc, other.desc)
				&& JceUtil.equals(this.total_count, other.total_count)
				&& JceUtil.equals(this.friends, other.friends)
				&& JceUtil.equals(this.workmates, other.workmates)
				&& JceUtil.equals(this.classmates, other.classmates)
				&& JceUtil.equals(this.homemates, other.homemates)
				&& JceUtil.equals(this.distance, other.distance)
				&& JceUtil.equals(this.relation, other.relation)
				&& JceUtil.equals(this.addr, other.addr);
	}

	/**
	 * Shallow copy from Object.clone; when cloning is refused and assertions are off, the result
	 * is null.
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
	 * The counts at tags 4 to 8 are always written, even when zero. Each of the six strings is
	 * omitted when null.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.poi_id) {
			_os.write(this.poi_id, 1);
		}
		if (null != this.name) {
			_os.write(this.name, 2);
		}
		if (null != this.desc) {
			_os.write(this.desc, 3);
		}
		_os.write(this.total_count, 4);
		_os.write(this.friends, 5);
		_os.write(this.workmates, 6);
		_os.write(this.classmates, 7);
		_os.write(this.homemates, 8);
		if (null != this.distance) {
			_os.write(this.distance, 9);
		}
		if (null != this.relation) {
			_os.write(this.relation, 10);
		}
		if (null != this.addr) {
			_os.write(this.addr, 11);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Nothing is required here. For example, a stream carrying only tags 1 and 4 sets poi_id
		// and total_count, while friends through homemates keep the values they held before the
		// call.
		this.poi_id = _is.readString(1, false);
		this.name = _is.readString(2, false);
		this.desc = _is.readString(3, false);
		this.total_count = _is.read(this.total_count, 4, false);
		this.friends = _is.read(this.friends, 5, false);
		this.workmates = _is.read(this.workmates, 6, false);
		this.classmates = _is.read(this.classmates, 7, false);
		this.homemates = _is.read(this.homemates, 8, false);
		this.distance = _is.readString(9, false);
		this.relation = _is.readString(10, false);
		this.addr = _is.readString(11, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.poi_id, "poi_id");
		_ds.display(this.name, "name");
		_ds.display(this.desc, "desc");
		_ds.display(this.total_count, "total_count");
		_ds.display(this.friends, "friends");
		_ds.display(this.workmates, "workmates");
		_ds.display(this.classmates, "classmates");
		_ds.display(this.homemates, "homemates");
		_ds.display(this.distance, "distance");
		_ds.display(this.relation, "relation");
		_ds.display(this.addr, "addr");
	}
}
