/*
 * Carries one group member entry as eight tagged JCE fields: strings for hash, name and pic, ints
 * for the times, sex and online, and a boolean have_pic. writeTo and readFrom share tags 0 to 7,
 * and display prints the fields in the same order. The default for have_pic is true rather than
 * false, so a new instance reports a picture until readFrom or a caller sets it.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stGroupMemberInfo extends JceStruct implements Cloneable {
    public String hash;
    public int last_time;
    public int join_time;
    public String name;
    public int sex;
    public String pic;
    public int online;
    public boolean have_pic;

    /**
     * Null gives false; otherwise all eight fields are compared, and the first mismatch returns
     * false.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stGroupMemberInfo groupmemberinfo = (stGroupMemberInfo) o;
		return JceUtil.equals(this.hash, groupmemberinfo.hash)
				&& JceUtil.equals(this.last_time, groupmemberinfo.last_time)
				&& JceUtil.equals(this.join_time, groupmemberinfo.join_time)
				&& JceUtil.equals(this.name, groupmemberinfo.name)
				&& JceUtil.equals(this.sex, groupmemberinfo.sex)
				&& JceUtil.equals(this.pic, groupmemberinfo.pic)
				&& JceUtil.equals(this.online, groupmemberinfo.online)
				&& JceUtil.equals(this.have_pic, groupmemberinfo.have_pic);
	}

    @Override
	public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
	public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * Every string starts as "" and every int as 0, but have_pic starts as true.
     */
    public stGroupMemberInfo() {
        this.hash = "";
        this.last_time = 0;
        this.join_time = 0;
        this.name = "";
        this.sex = 0;
        this.pic = "";
        this.online = 0;
        this.have_pic = true;
    }

    /**
     * Tags run from hash at 0 to have_pic at 7; the boolean is written under its tag through the
     * same write call as the other types.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.hash, 0);
        _os.write(this.last_time, 1);
        _os.write(this.join_time, 2);
        _os.write(this.name, 3);
        _os.write(this.sex, 4);
        _os.write(this.pic, 5);
        _os.write(this.online, 6);
        _os.write(this.have_pic, 7);
    }

    /**
     * All eight tags are required; in read(this.have_pic, 7, true) the current value only selects
     * the boolean overload, and the result replaces the field.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.hash = _is.readString(0, true);
        this.last_time = _is.read(this.last_time, 1, true);
        this.join_time = _is.read(this.join_time, 2, true);
        this.name = _is.readString(3, true);
        this.sex = _is.read(this.sex, 4, true);
        this.pic = _is.readString(5, true);
        this.online = _is.read(this.online, 6, true);
        this.have_pic = _is.read(this.have_pic, 7, true);
    }

    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.hash, "hash");
        _ds.display(this.last_time, "last_time");
        _ds.display(this.join_time, "join_time");
        _ds.display(this.name, "name");
        _ds.display(this.sex, "sex");
        _ds.display(this.pic, "pic");
        _ds.display(this.online, "online");
        _ds.display(this.have_pic, "have_pic");
    }
}
