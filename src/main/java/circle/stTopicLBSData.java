/*
 * Holds a location point as five strings, point_id, point_name, point_desc, point_x and point_y,
 * and maps them to JCE tags 0 to 4. writeTo and readFrom use the same tag for each field and
 * readFrom treats all five as required, so the two methods must stay in step. display prints the
 * fields in tag order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stTopicLBSData extends JceStruct implements Cloneable {
    public String point_desc;
    public String point_id;
    public String point_name;
    public String point_x;
    public String point_y;

    /**
     * All five strings start empty rather than null.
     */
    public stTopicLBSData() {
        this.point_id = "";
        this.point_name = "";
        this.point_desc = "";
        this.point_x = "";
        this.point_y = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopicLBSData another = (stTopicLBSData) other;
        // Equal only when all five strings match.
        return JceUtil.equals(this.point_id, another.point_id) &&
                JceUtil.equals(this.point_name, another.point_name) &&
                JceUtil.equals(this.point_desc, another.point_desc) &&
                JceUtil.equals(this.point_x, another.point_x) &&
                JceUtil.equals(this.point_y, another.point_y);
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
            // Shallow copy; every field is an immutable String, so the copy shares no mutable
            // state.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Tag numbers follow the field order 0 to 4 and must match readFrom.
        _os.write(this.point_id, 0);
        _os.write(this.point_name, 1);
        _os.write(this.point_desc, 2);
        _os.write(this.point_x, 3);
        _os.write(this.point_y, 4);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Every tag is read as required, so all five fields are expected in the input.
        this.point_id = _is.readString(0, true);
        this.point_name = _is.readString(1, true);
        this.point_desc = _is.readString(2, true);
        this.point_x = _is.readString(3, true);
        this.point_y = _is.readString(4, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.point_id, "point_id");
        _jd.display(this.point_name, "point_name");
        _jd.display(this.point_desc, "point_desc");
        _jd.display(this.point_x, "point_x");
        _jd.display(this.point_y, "point_y");
    }
}
