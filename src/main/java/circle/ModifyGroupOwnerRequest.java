/*
 * Carries a group id at JCE tag 0 and a new owner hash string at tag 1, both required when
 * reading. writeTo writes the two fields under the same tags that readFrom expects, and display
 * appends each one under its field name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyGroupOwnerRequest extends JceStruct implements
		Cloneable {

	public ModifyGroupOwnerRequest() {
	}

	public int group_id;
	/**
	 * Starts non-null, so a fresh request can be written before the hash is set.
	 */
	public String new_owner_hash = "";

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ModifyGroupOwnerRequest other = (ModifyGroupOwnerRequest) o;
		return (JceUtil.equals(group_id, other.group_id))
				&& (JceUtil.equals(new_owner_hash, other.new_owner_hash));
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
		_os.write(new_owner_hash, 1);
	}

	public void readFrom(JceInputStream _is) {
		group_id = _is.read(group_id, 0, true);
		// Required string read: input without tag 1 fails to decode.
		new_owner_hash = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id, "group_id");
		_ds.display(new_owner_hash, "new_owner_hash");
	}
}
