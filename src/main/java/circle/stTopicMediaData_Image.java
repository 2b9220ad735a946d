/*
 * Describes one image entry as seven strings, src and src_big plus largeid, smallid, text, con and
 * phototype, and maps them to JCE tags. The tags skip from 1 to 4, leaving 2 and 3 unused.
 * writeTo, readFrom and display list the fields in the same order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stTopicMediaData_Image extends JceStruct implements Cloneable {
    public String con;
    public String largeid;
    public String phototype;
    public String smallid;
    public String src;
    public String src_big;
    public String text;

    /**
     * All seven strings start empty rather than null.
     */
    public stTopicMediaData_Image() {
        this.src = "";
        this.src_big = "";
        this.largeid = "";
        this.smallid = "";
        this.text = "";
        this.con = "";
        this.phototype = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopicMediaData_Image another = (stTopicMediaData_Image) other;
        // Equal only when all seven strings match.
        return JceUtil.equals(this.src, another.src) &&
                JceUtil.equals(this.src_big, another.src_big) &&
                JceUtil.equals(this.largeid, another.largeid) &&
                JceUtil.equals(this.smallid, another.smallid) &&
                JceUtil.equals(this.text, another.text) &&
                JceUtil.equals(this.con, another.con) &&
                JceUtil.equals(this.phototype, another.phototype);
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
        // Decoding finds fields by tag, so the gap at tags 2 and 3 is harmless; changing largeid
        // from tag 4 on one side only would lose that value.
        _os.write(this.src, 0);
        _os.write(this.src_big, 1);
        _os.write(this.largeid, 4);
        _os.write(this.smallid, 5);
        _os.write(this.text, 6);
        _os.write(this.con, 7);
        _os.write(this.phototype, 8);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Every tag is read as required, using the same numbers as writeTo, including the jump
        // from 1 to 4.
        this.src = _is.readString(0, true);
        this.src_big = _is.readString(1, true);
        this.largeid = _is.readString(4, true);
        this.smallid = _is.readString(5, true);
        this.text = _is.readString(6, true);
        this.con = _is.readString(7, true);
        this.phototype = _is.readString(8, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order.
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.src, "src");
        _jd.display(this.src_big, "src_big");
        _jd.display(this.largeid, "largeid");
        _jd.display(this.smallid, "smallid");
        _jd.display(this.text, "text");
        _jd.display(this.con, "con");
        _jd.display(this.phototype, "phototype");
    }
}
