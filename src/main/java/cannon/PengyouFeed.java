/*
 * Holds one feed item as a Jce struct of seventeen fields at tags 1 to 17, mixing meta
 * identifiers, user details, feed descriptors, an opaque byte payload and timing fields. readFrom
 * requires only the first three tags and decodes the payload through a shared static template
 * array. writeTo emits the same tags but omits null strings and a null payload. equals compares
 * every field through JceUtil, and display prints each field with its label.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PengyouFeed extends JceStruct {
	public int meta_typeid = 0;

	public int meta_appid = 0;

	public String meta_key = "";

	public int user_sex = 0;

	public String user_hash = "";

	public String user_name = "";

	public String user_pic = "";

	public boolean user_is_pengyou_user = true;

	public String feedname = "";

	public String feedtype = "";

	/**
	 * Starts null, so a fresh instance writes no tag 11 until a payload is assigned.
	 */
	public byte[] feeddata = null;

	/**
	 * Static, so every instance shares it. It is passed to the stream as the type hint for tag 11,
	 * and the array the stream returns is what gets stored in feeddata.
	 */
	static byte[] cache_feeddata;

	public int state = 0;

	public int feedtime = 0;

	public String feed_split_time = "";

	/**
	 * A new instance carries "campus" here, which writeTo sends at tag 15 unless the field has
	 * been set to null.
	 */
	public String user_from = "campus";

	public long user_qq = 0L;

	public String user_pic_ex = "";

	public boolean equals(Object obj) {
		PengyouFeed other = (PengyouFeed) obj;
		return JceUtil.equals(this.meta_typeid, other.meta_typeid)
				&& JceUtil.equals(this.meta_appid, other.meta_appid)
				&& JceUtil.equals(this.meta_key, other.meta_key)
				&& JceUtil.equals(this.user_sex, other.user_sex)
				&& JceUtil.equals(this.user_hash, other.user_hash)
				&& JceUtil.equals(this.user_name, other.user_name)
				&& JceUtil.equals(this.user_pic, other.user_pic)
				&& JceUtil.equals(this.user_is_pengyou_user,
						other.user_is_pengyou_user)
				&& JceUtil.equals(this.feedname, other.feedname)
				&& JceUtil.equals(this.feedtype, other.feedtype)
				&& JceUtil.equals(this.feeddata, other.feeddata)
				&& JceUtil.equals(this.state, other.state)
				&& JceUtil.equals(this.feedtime, other.feedtime)
				&& JceUtil.equals(this.feed_split_time, other.feed_split_time)
				&& JceUtil.equals(this.user_from, other.user_from)
				&& JceUtil.equals(this.user_qq, other.user_qq)
				&& JceUtil.equals(this.user_pic_ex, other.user_pic_ex);
	}

	/**
	 * Object.clone copies references, so the clone and the original share one feeddata array, and
	 * changing its bytes through one is seen by the other.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.meta_typeid, 1);
		_os.write(this.meta_appid, 2);
		// meta_key is written without a null check, in line with tags 1 to 3 being required when
		// decoding.
		_os.write(this.meta_key, 3);
		_os.write(this.user_sex, 4);
		if (null != this.user_hash) {
			_os.write(this.user_hash, 5);
		}
		if (null != this.user_name) {
			_os.write(this.user_name, 6);
		}
		if (null != this.user_pic) {
			_os.write(this.user_pic, 7);
		}
		_os.write(this.user_is_pengyou_user, 8);
		if (null != this.feedname) {
			_os.write(this.feedname, 9);
		}
		if (null != this.feedtype) {
			_os.write(this.feedtype, 10);
		}
		if (null != this.feeddata) {
			_os.write(this.feeddata, 11);
		}
		_os.write(this.state, 12);
		_os.write(this.feedtime, 13);
		if (null != this.feed_split_time) {
			_os.write(this.feed_split_time, 14);
		}
		if (null != this.user_from) {
			_os.write(this.user_from, 15);
		}
		// user_qq is a long and, like the other primitives, is always written.
		_os.write(this.user_qq, 16);
		if (null != this.user_pic_ex) {
			_os.write(this.user_pic_ex, 17);
		}
	}

	public void readFrom(JceInputStream _is) {
		// These three tags are required, so a stream missing meta_typeid, meta_appid or meta_key
		// does not satisfy readFrom.
		this.meta_typeid = _is.read(this.meta_typeid, 1, true);
		this.meta_appid = _is.read(this.meta_appid, 2, true);
		this.meta_key = _is.readString(3, true);
		this.user_sex = _is.read(this.user_sex, 4, false);
		this.user_hash = _is.readString(5, false);
		this.user_name = _is.readString(6, false);
		this.user_pic = _is.readString(7, false);
		this.user_is_pengyou_user = _is.read(this.user_is_pengyou_user, 8,
				false);
		this.feedname = _is.readString(9, false);
		this.feedtype = _is.readString(10, false);
		// one-byte template array that tells the stream to read a byte array
		if (cache_feeddata == null) {
			cache_feeddata = new byte[1];
			cache_feeddata[0] = 0;
		}
		// The previous feeddata is not passed in as the fallback, so it is replaced by whatever
		// the stream returns, even when tag 11 is absent.
		this.feeddata = _is.read(cache_feeddata, 11, false);
		this.state = _is.read(this.state, 12, false);
		this.feedtime = _is.read(this.feedtime, 13, false);
		this.feed_split_time = _is.readString(14, false);
		this.user_from = _is.readString(15, false);
		this.user_qq = _is.read(this.user_qq, 16, false);
		this.user_pic_ex = _is.readString(17, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.meta_typeid, "meta_typeid");
		_ds.display(this.meta_appid, "meta_appid");
		_ds.display(this.meta_key, "meta_key");
		_ds.display(this.user_sex, "user_sex");
		_ds.display(this.user_hash, "user_hash");
		_ds.display(this.user_name, "user_name");
		_ds.display(this.user_pic, "user_pic");
		_ds.display(this.user_is_pengyou_user, "user_is_pengyou_user");
		_ds.display(this.feedname, "feedname");
		_ds.display(this.feedtype, "feedtype");
		_ds.display(this.feeddata, "feeddata");
		_ds.display(this.state, "state");
		_ds.display(this.feedtime, "feedtime");
		_ds.display(this.feed_split_time, "feed_split_time");
		_ds.display(this.user_from, "user_from");
		_ds.display(this.user_qq, "user_qq");
		_ds.display(this.user_pic_ex, "user_pic_ex");
	}
}
