/*
 * Represents one like entry, made of a name, a sex code, a pic string and a hash, as four required
 * JCE fields under tags 0 to 3. writeTo and readFrom use the same tag numbering, display prints
 * each field with its name, and equals compares all four fields.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stLike extends JceStruct implements Cloneable {
    public String name;
    public int sex;
    public String pic;
    public String hash;

    /**
     * Null gives false; otherwise name, sex, pic and hash are compared in that order, and the
     * check stops at the first difference.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stLike like = (stLike) o;
		return JceUtil.equals(this.name, like.name)
				&& JceUtil.equals(this.sex, like.sex)
				&& JceUtil.equals(this.pic, like.pic)
				&& JceUtil.equals(this.hash, like.hash);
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
     * Strings start as "" and sex starts at 0, so a new instance can be written as it is.
     */
    public stLike() {
        this.name = "";
        this.sex = 0;
        this.pic = "";
        this.hash = "";
    }

    /**
     * The tags are fixed: name is 0, sex is 1, pic is 2 and hash is 3, and readFrom expects
     * exactly this numbering.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.name, 0);
        _os.write(this.sex, 1);
        _os.write(this.pic, 2);
        _os.write(this.hash, 3);
    }

    /**
     * Every tag is required; sex goes through the int overload, which is chosen by passing the
     * current value.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, true);
        this.sex = _is.read(this.sex, 1, true);
        this.pic = _is.readString(2, true);
        this.hash = _is.readString(3, true);
    }

    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.name, "name");
        _ds.display(this.sex, "sex");
        _ds.display(this.pic, "pic");
        _ds.display(this.hash, "hash");
    }
}
