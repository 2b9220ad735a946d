/*
 * Holds a group's numeric id and name and encodes them as JCE fields, the id under tag 0 and the
 * name under tag 1, both read back as required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stRecommendGroupInfo extends JceStruct implements Cloneable {
    public int group_id;
    public String group_name;

    /**
     * The id starts at zero and the name empty rather than null.
     */
    public stRecommendGroupInfo() {
        this.group_id = 0;
        this.group_name = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stRecommendGroupInfo another = (stRecommendGroupInfo) other;
        // Equal only when both the id and the name match.
        return JceUtil.equals(this.group_id, another.group_id) &&
                JceUtil.equals(this.group_name, another.group_name);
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
            // Shallow copy; both fields are an int and an immutable String, so the copy shares no
            // mutable state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.group_id, 0);
        _os.write(this.group_name, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // group_id is passed only to select the int overload; the decoded value replaces it.
        this.group_id = _is.read(this.group_id, 0, true);
        this.group_name = _is.readString(1, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order.
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.group_id, "group_id");
        _jd.display(this.group_name, "group_name");
    }
}
