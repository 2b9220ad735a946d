/*
 * Carries a required list of integer group ids at JCE tag 0. readFrom decodes it through a static
 * prototype list created on first use. writeTo writes the list back under tag 0 without a null
 * check, and display appends it by field name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QuiteGroupMemberRequest extends JceStruct implements
		Cloneable {

	/**
	 * Holds one Integer sample and is shared by all instances, so the stream decodes tag 0 as a
	 * list of ints.
	 */
	static ArrayList cache_group_id_list;

	public QuiteGroupMemberRequest() {
	}

	public ArrayList group_id_list;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		QuiteGroupMemberRequest other = (QuiteGroupMemberRequest) o;
		return (JceUtil.equals(group_id_list, other.group_id_list));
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
		_os.write(group_id_list, 0);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_group_id_list == null) {
			cache_group_id_list = new ArrayList();
			int groupId = 0;
			cache_group_id_list.add(Integer.valueOf(groupId));
		}
		// true makes the list mandatory in the input.
		group_id_list = _is.read(cache_group_id_list, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id_list, "group_id_list");
	}
}
