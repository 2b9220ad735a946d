/*
 * Carries a map from integer keys to integer values at JCE tag 0, which is required when reading.
 * readFrom lazily builds a static prototype map with one Integer pair, so the stream decodes both
 * keys and values as ints, then reads the map. writeTo writes the map under the same tag, and
 * display prints it by name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class UpdateGroupPushCloseFlagRequest extends JceStruct implements
		Cloneable {

	/**
	 * Shared by every instance; only the types of its single key and value matter, not the zeros
	 * themselves.
	 */
	static Map cache_group_push_close_flag;

	public UpdateGroupPushCloseFlagRequest() {
	}

	public Map group_push_close_flag;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		UpdateGroupPushCloseFlagRequest other = (UpdateGroupPushCloseFlagRequest) o;
		return (JceUtil.equals(group_push_close_flag,
				other.group_push_close_flag));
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
		_os.write(group_push_close_flag, 0);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_group_push_close_flag == null) {
			cache_group_push_close_flag = new HashMap();
			Integer key = Integer.valueOf(0);
			Integer value = Integer.valueOf(0);
			cache_group_push_close_flag.put(key, value);
		}
		group_push_close_flag = _is.read(cache_group_push_close_flag, 0,
				true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_push_close_flag, "group_push_close_flag");
	}
}
