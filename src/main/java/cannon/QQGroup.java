/*
 * Carries a group record as a Jce struct: writeTo emits its eight fields under tags 0 to 7,
 * readFrom reads the same tags back, and display and equals walk the fields in that same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QQGroup extends JceStruct {

	/**
	 * QQ 群gid
	 */
	public long gid = 0l;

	public long time = 0l;

	public String option = "";

	/**
	 * 最大成员数
	 */
	public int maxmember = 0;

	/**
	 * 群名称
	 */
	public String name = "";

	/**
	 * 公告
	 */
	public String notice = "";

	/**
	 * 群介绍
	 */
	public String desc = "";

	/**
	 * 成员数
	 */
	public int member_num = 0;

	public final long getGid() {
		return gid;
	}

	public final String getName() {
		return name;
	}

	public final int getMemberNum() {
		return member_num;
	}

	/**
	 * Casts o to QQGroup and returns true only when all eight fields match under JceUtil.equals.
	 */
	@Override
	public final boolean equals(Object o) {
		QQGroup that = (QQGroup) o;
		return (JceUtil.equals(this.gid, that.gid))
				&& (JceUtil.equals(this.time, that.time))
				&& (JceUtil.equals(this.option, that.option))
				&& (JceUtil.equals(this.maxmember, that.maxmember))
				&& (JceUtil.equals(this.name, that.name))
				&& (JceUtil.equals(this.notice, that.notice))
				&& (JceUtil.equals(this.desc, that.desc))
				&& (JceUtil.equals(this.member_num, that.member_num));
	}

	/**
	 * Returns the superclass clone; null comes back only if that clone refuses and assertions are
	 * off.
	 */
	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
			// it's impossible.
		}
		return o;
	}

	/**
	 * Numeric fields are always written; option, name, notice and desc are written only when
	 * non-null, leaving their tag out otherwise.
	 */
	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(gid, 0);
		_os.write(time, 1);
		if (null != option) {
			_os.write(option, 2);
		}
		_os.write(maxmember, 3);
		if (null != name) {
			_os.write(name, 4);
		}
		if (null != notice) {
			_os.write(notice, 5);
		}
		if (null != desc) {
			_os.write(desc, 6);
		}
		_os.write(member_num, 7);
	}

	/**
	 * Every tag is optional here, even gid at tag 0; an absent numeric tag keeps the field's
	 * current value, since that value is passed as the default.
	 */
	@Override
	public final void readFrom(JceInputStream _is) {
		this.gid = _is.read(gid, 0, false);
		this.time = _is.read(time, 1, false);
		this.option = _is.readString(2, false);
		this.maxmember = _is.read(maxmember, 3, false);
		this.name = _is.readString(4, false);
		this.notice = _is.readString(5, false);
		this.desc = _is.readString(6, false);
		this.member_num = _is.read(member_num, 7, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(gid, "gid");
		_ds.display(time, "time");
		_ds.display(option, "option");
		_ds.display(maxmember, "maxmember");
		_ds.display(name, "name");
		_ds.display(notice, "notice");
		_ds.display(desc, "desc");
		_ds.display(member_num, "member_num");
	}
}
