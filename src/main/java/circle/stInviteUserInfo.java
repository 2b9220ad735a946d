/*
 * Holds an invited user's id, name and pic as three tagged JCE fields. id and name are always
 * written and are required on read. pic is optional on both sides: writeTo leaves out tag 2 when
 * pic is null, and readFrom accepts input without it.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stInviteUserInfo extends JceStruct implements Cloneable {
    public String id;
    public String name;
    public String pic;

    /**
     * Null gives false; otherwise id, name and pic are compared in that order.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stInviteUserInfo inviteuserinfo = (stInviteUserInfo) o;
		return JceUtil.equals(this.id, inviteuserinfo.id)
				&& JceUtil.equals(this.name, inviteuserinfo.name)
				&& JceUtil.equals(this.pic, inviteuserinfo.pic);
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
     * All three strings start as "", so a new instance writes all three tags.
     */
    public stInviteUserInfo() {
        this.id = "";
        this.name = "";
        this.pic = "";
    }

    /**
     * Because of the null check, setting pic to null drops tag 2 from the output, while an empty
     * pic is still written as tag 2.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.name, 1);
        if(this.pic != null)
        {
        	_os.write(this.pic, 2);
        }        
    }

    /**
     * Tag 2 is read with required set to false, which matches the optional write, so input
     * carrying only tags 0 and 1 still decodes.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.pic = _is.readString(2, false);
    }

    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.pic, "pic");
    }
}
