/*
 * Carries a group id at JCE tag 0 and a new group name string at tag 1, both required on read.
 * writeTo and readFrom use the same tag numbers, so the two methods must change together. display
 * appends both fields by name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyGroupNameRequest extends JceStruct implements
		Cloneable {

	public ModifyGroupNameRequest() {
	}

	public int group_id;
	/**
	 * Starts non-null, so a freshly built request can be written without setting a name.
	 */
	public String new_group_name = "";

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ModifyGroupNameRequest other = (ModifyGroupNameRequest) o;
		return (JceUtil.equals(group_id, other.group_id))
				&& (JceUtil.equals(new_group_name, other.new_group_name));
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
		_os.write(group_id, 0);
		_os.write(new_group_name, 1);
	}

	public void readFrom(JceInputStream _is) {
		group_id = _is.read(group_id, 0, true);
		// With true, input that lacks tag 1 fails the decode instead of keeping the old value.
		new_group_name = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id, "group_id");
		_ds.display(new_group_name, "new_group_name");
	}
}
