/*
 * Encodes and decodes a single group name string under JCE tag 0; a null name writes nothing and
 * the name is optional on read.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Management pack for renaming a group.
 */
public final class SetGrpData extends JceStruct {
    /**
     * Starts empty rather than null, so a fresh object still writes an empty name under tag 0.
     */
    public String GrpName = "";

    public boolean equals(Object o) {
        if (!(o instanceof SetGrpData)) {
            return false;
        }
        SetGrpData other = (SetGrpData) o;
        return JceUtil.equals(this.GrpName, other.GrpName);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { GrpName });
    }

    public void writeTo(JceOutputStream out) {
        if (this.GrpName != null) {
            out.write(this.GrpName, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        this.GrpName = in.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.GrpName, "GrpName");
    }
}
