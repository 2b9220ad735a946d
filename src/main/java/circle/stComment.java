/*
 * Carries a comment as a JCE struct with five required tags: content text at 0, an int time at 1,
 * a split_time string at 2, an int cid at 3 and a nested stTopicUserInfo at 4. readFrom decodes
 * the fields in tag order, and writeTo writes them in the same order. display lists each field by
 * name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stComment extends JceStruct implements Cloneable {

	/**
	 * Prototype struct shared by all instances and created on the first readFrom; the stream uses
	 * it to decode tag 4.
	 */
	static stTopicUserInfo cache_uin;

	public stComment() {
	}

	public String content = "";
	public int time;
	public String split_time = "";
	public int cid;
	public stTopicUserInfo uin;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		stComment other = (stComment) o;
		return (JceUtil.equals(content, other.content))
				&& (JceUtil.equals(time, other.time))
				&& (JceUtil.equals(split_time, other.split_time))
				&& (JceUtil.equals(cid, other.cid))
				&& (JceUtil.equals(uin, other.uin));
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
		_os.write(content, 0);
		_os.write(time, 1);
		_os.write(split_time, 2);
		_os.write(cid, 3);
		_os.write(uin, 4);
	}

	public void readFrom(JceInputStream _is) {
		content = _is.readString(0, true);
		time = _is.read(time, 1, true);
		split_time = _is.readString(2, true);
		cid = _is.read(cid, 3, true);
		if (cache_uin == null) {
			cache_uin = new stTopicUserInfo();
		}
		// Tag 4 is required, so a comment without its user struct fails to decode.
		uin = _is.read(cache_uin, 4, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(content, "content");
		_ds.display(time, "time");
		_ds.display(split_time, "split_time");
		_ds.display(cid, "cid");
		_ds.display(uin, "uin");
	}
}
