/*
 * Carries a single list of stPhotoURLandUGCList entries as a JCE struct at tag 0. readFrom decodes
 * the list using a shared static prototype, and writeTo encodes it back under the same tag.
 * display appends the list to a StringBuilder under its field name, and equals compares only that
 * list.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchPhotoUGCResponse extends JceStruct implements Cloneable {

	/**
	 * Prototype list shared by every instance and built on the first readFrom; its one sample
	 * element tells the stream which element type to decode.
	 */
	static ArrayList cache_photo_list;

	public FetchPhotoUGCResponse() {
	}

	public ArrayList photo_list;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FetchPhotoUGCResponse other = (FetchPhotoUGCResponse) o;
		return (JceUtil.equals(photo_list, other.photo_list));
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
		_os.write(photo_list, 0);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_photo_list == null) {
			cache_photo_list = new ArrayList();
			stPhotoURLandUGCList item = new stPhotoURLandUGCList();
			cache_photo_list.add(item);
		}
		photo_list = _is.read(cache_photo_list, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(photo_list, "photo_list");
	}
}
