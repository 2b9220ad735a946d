/*
 * Describes one video entry as three strings and encodes them under JCE tags 0, 1 and 3, leaving
 * tag 2 unused. writeTo and readFrom use the same numbers, and display prints the fields in that
 * order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stTopicMediaData_Video extends JceStruct implements Cloneable {
    public String src;
    public String src_big;
    public String src_big_mobile;

    /**
     * All three strings start empty rather than null.
     */
    public stTopicMediaData_Video() {
        this.src = "";
        this.src_big = "";
        this.src_big_mobile = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopicMediaData_Video another = (stTopicMediaData_Video) other;
        // Equal only when all three strings match.
        return JceUtil.equals(this.src, another.src) &&
                JceUtil.equals(this.src_big, another.src_big) &&
                JceUtil.equals(this.src_big_mobile, another.src_big_mobile);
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
            // Shallow copy; every field is an immutable String.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.src, 0);
        _os.write(this.src_big, 1);
        // src_big_mobile sits at tag 3, not 2; readFrom reads tag 3 too, and changing one side
        // without the other loses the value.
        _os.write(this.src_big_mobile, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // All three tags are read as required.
        this.src = _is.readString(0, true);
        this.src_big = _is.readString(1, true);
        this.src_big_mobile = _is.readString(3, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.src, "src");
        _jd.display(this.src_big, "src_big");
        _jd.display(this.src_big_mobile, "src_big_mobile");
    }
}
