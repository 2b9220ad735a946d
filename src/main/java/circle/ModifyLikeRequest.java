/*
 * Carries a like change as a JCE struct: group id at tag 0, topic id at tag 1, a like_or_not int
 * at tag 2 and a photo URL at tag 3. The first three tags are required when reading. writeTo skips
 * tag 3 when photo_url is null, and readFrom reads that tag as optional.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyLikeRequest extends JceStruct implements Cloneable {

	public ModifyLikeRequest() {
	}

	public int group_id;
	public String topic_id = "";
	public int like_or_not;
	public String photo_url = "";

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ModifyLikeRequest other = (ModifyLikeRequest) o;
		return (JceUtil.equals(group_id, other.group_id))
				&& (JceUtil.equals(topic_id, other.topic_id))
				&& (JceUtil.equals(like_or_not, other.like_or_not))
				&& (JceUtil.equals(photo_url, other.photo_url));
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
		_os.write(topic_id, 1);
		_os.write(like_or_not, 2);
		// Leaving out a null URL keeps the message decodable, since tag 3 is read as optional.
		if (null != photo_url) {
			_os.write(photo_url, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		group_id = _is.read(group_id, 0, true);
		topic_id = _is.readString(1, true);
		like_or_not = _is.read(like_or_not, 2, true);
		// false lets messages without a photo URL decode; the first three tags must still be
		// present.
		photo_url = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id, "group_id");
		_ds.display(topic_id, "topic_id");
		_ds.display(like_or_not, "like_or_not");
		_ds.display(photo_url, "photo_url");
	}
}
