/*
 * Holds a user's display data, showplat, realname, sex, u, the pic flag and logo, encoded under
 * JCE tags 0 to 5, with every tag read back as required. Besides the JCE methods it offers a
 * full-field constructor and setters for building an instance by hand. stTopic uses it as the
 * prototype for its author at tag 0 and for each element of its like list at tag 3.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stTopicUserInfo extends JceStruct implements Cloneable {
    public String logo;
    public boolean pic;
    public String realname;
    public int sex;
    public String showplat;
    public String u;

    /**
     * pic defaults to true, while the other fields start empty or zero.
     */
    public stTopicUserInfo() {
        this.showplat = "";
        this.realname = "";
        this.sex = 0;
        this.u = "";
        this.pic = true;
        this.logo = "";
    }

    /**
     * Sets the defaults first and then overwrites every field with the arguments, so the result
     * depends only on the arguments; a null string argument is stored as null.
     */
    public stTopicUserInfo(String showplat, String realname, int sex, String u, boolean pic, String logo) {
        this.showplat = "";
        this.realname = "";
        this.sex = 0;
        this.u = "";
        this.pic = true;
        this.logo = "";
        this.showplat = showplat;
        this.realname = realname;
        this.sex = sex;
        this.u = u;
        this.pic = pic;
        this.logo = logo;
    }

    public final void setShowplat(String showplat) {
        this.showplat = showplat;
    }

    public final void setRealname(String realname) {
        this.realname = realname;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setU(String u) {
        this.u = u;
    }

    /**
     * Takes no argument and only sets pic to true.
     */
    public final void setPic() {
        this.pic = true;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopicUserInfo another = (stTopicUserInfo) other;
        // Equal only when all six fields match, pic included.
        return JceUtil.equals(this.showplat, another.showplat) &&
                JceUtil.equals(this.realname, another.realname) &&
                JceUtil.equals(this.sex, another.sex) &&
                JceUtil.equals(this.u, another.u) &&
                JceUtil.equals(this.pic, another.pic) &&
                JceUtil.equals(this.logo, another.logo);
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
        Object o = null;
        try {
            // Shallow copy; the fields are primitives and immutable Strings.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.showplat, 0);
        _os.write(this.realname, 1);
        _os.write(this.sex, 2);
        _os.write(this.u, 3);
        // pic goes out as a JCE boolean at tag 4.
        _os.write(this.pic, 4);
        _os.write(this.logo, 5);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.showplat = _is.readString(0, true);
        this.realname = _is.readString(1, true);
        // sex and pic are passed only to select the int and boolean overloads of read; the decoded
        // values replace them.
        this.sex = _is.read(this.sex, 2, true);
        this.u = _is.readString(3, true);
        this.pic = _is.read(this.pic, 4, true);
        this.logo = _is.readString(5, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Prints the six fields in tag order.
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.showplat, "showplat");
        _jd.display(this.realname, "realname");
        _jd.display(this.sex, "sex");
        _jd.display(this.u, "u");
        _jd.display(this.pic, "pic");
        _jd.display(this.logo, "logo");
    }
}
