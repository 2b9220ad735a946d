/*
 * Carries one comment record as a Jce struct. writeTo encodes each field under a fixed numeric tag
 * from 1 to 11, and readFrom decodes those same tags, so both methods must keep identical tag
 * numbers for a peer to read the data. equals compares every field through JceUtil, and display
 * prints each field with its label.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageComment extends JceStruct {
	public String content = "";

	public int time = 0;

	public boolean replyable = true;

	public String hash = "";

	public String split_time = "";

	public String name = "";

	public String pic = "";

	public int cid = 0;

	public int sex = 0;

	public boolean is_pengyou_user = true;

	public String pic_ex = "";

	public boolean equals(Object obj) {
		MessageComment other = (MessageComment) obj;
		return JceUtil.equals(this.content, other.content)
				&& JceUtil.equals(this.time, other.time)
				&& JceUtil.equals(this.replyable, other.replyable)
				&& JceUtil.equals(this.hash, other.hash)
				&& JceUtil.equals(this.split_time, other.split_time)
				&& JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.pic, other.pic)
				&& JceUtil.equals(this.cid, other.cid)
				&& JceUtil.equals(this.sex, other.sex)
				&& JceUtil.equals(this.is_pengyou_user, other.is_pengyou_user)
				&& JceUtil.equals(this.pic_ex, other.pic_ex);
	}

	/**
	 * Returns a shallow field-for-field copy from Object.clone. If cloning is refused, the assert
	 * fires only when assertions are enabled; otherwise null is returned.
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
	 * Tags 1, 2, 3, 8, 9 and 10 are written unconditionally. The strings at tags 4, 5, 6, 7 and 11
	 * are skipped when null, so they are left out of the encoding instead of being sent empty.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.content, 1);
		_os.write(this.time, 2);
		_os.write(this.replyable, 3);
		if (null != this.hash) {
			_os.write(this.hash, 4);
		}
		if (null != this.split_time) {
			_os.write(this.split_time, 5);
		}
		if (null != this.name) {
			_os.write(this.name, 6);
		}
		if (null != this.pic) {
			_os.write(this.pic, 7);
		}
		_os.write(this.cid, 8);
		_os.write(this.sex, 9);
		_os.write(this.is_pengyou_user, 10);
		if (null != this.pic_ex) {
			_os.write(this.pic_ex, 11);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The true flag marks tags 1 and 2 as required, so content and time must be present in the
		// stream. Every later tag is optional.
		this.content = _is.readString(1, true);
		this.time = _is.read(this.time, 2, true);
		// For an optional primitive, the current field value is the fallback when the tag is
		// absent. For example, replyable stays true on a fresh object if tag 3 was never written.
		this.replyable = _is.read(this.replyable, 3, false);
		this.hash = _is.readString(4, false);
		this.split_time = _is.readString(5, false);
		this.name = _is.readString(6, false);
		this.pic = _is.readString(7, false);
		this.cid = _is.read(this.cid, 8, false);
		this.sex = _is.read(this.sex, 9, false);
		this.is_pengyou_user = _is.read(this.is_pengyou_user, 10, false);
		this.pic_ex = _is.readString(11, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.replyable, "replyable");
		_ds.display(this.hash, "hash");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.name, "name");
		_ds.display(this.pic, "pic");
		_ds.display(this.cid, "cid");
		_ds.display(this.sex, "sex");
		_ds.display(this.is_pengyou_user, "is_pengyou_user");
		_ds.display(this.pic_ex, "pic_ex");
	}
}
