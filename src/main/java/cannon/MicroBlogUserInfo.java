/*
 * Carries a user profile record as a Jce struct: a long at tag 0 followed by five strings at tags
 * 1 to 5. writeTo and readFrom pair up by tag, equals compares every field, and display prints
 * each one with its label.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MicroBlogUserInfo extends JceStruct {
	public long uin = 0L;

	public String hash = "";

	public String id = "";

	public String nickname = "";

	public String faceurl = "";

	public String faceurl_ex = "";

	public boolean equals(Object obj) {
		MicroBlogUserInfo other = (MicroBlogUserInfo) obj;
		return JceUtil.equals(this.uin, other.uin)
				&& JceUtil.equals(this.hash, other.hash)
				&& JceUtil.equals(this.id, other.id)
				&& JceUtil.equals(this.nickname, other.nickname)
				&& JceUtil.equals(this.faceurl, other.faceurl)
				&& JceUtil.equals(this.faceurl_ex, other.faceurl_ex);
	}

	/**
	 * Object.clone gives a shallow copy, so the clone holds the same String references. If cloning
	 * is refused and assertions are off, null is returned.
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
	 * Only uin is written unconditionally. A record whose five strings are all null encodes
	 * nothing but tag 0.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		if (null != this.hash) {
			_os.write(this.hash, 1);
		}
		if (null != this.id) {
			_os.write(this.id, 2);
		}
		if (null != this.nickname) {
			_os.write(this.nickname, 3);
		}
		if (null != this.faceurl) {
			_os.write(this.faceurl, 4);
		}
		if (null != this.faceurl_ex) {
			_os.write(this.faceurl_ex, 5);
		}
	}

	public void readFrom(JceInputStream _is) {
		// All six tags are optional, so uin keeps its prior value when tag 0 is absent.
		this.uin = _is.read(this.uin, 0, false);
		this.hash = _is.readString(1, false);
		this.id = _is.readString(2, false);
		this.nickname = _is.readString(3, false);
		this.faceurl = _is.readString(4, false);
		this.faceurl_ex = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.hash, "hash");
		_ds.display(this.id, "id");
		_ds.display(this.nickname, "nickname");
		_ds.display(this.faceurl, "faceurl");
		_ds.display(this.faceurl_ex, "faceurl_ex");
	}
}
