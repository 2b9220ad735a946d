/*
 * Carries the id, member stamp and data stamp of one group as three longs at JCE tags 0, 1 and 2.
 * writeTo always writes all three. readFrom treats each of them as optional and keeps the field's
 * current value when its tag is absent. No prototypes are needed, because every field is
 * primitive.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The member and data stamps of one group.
 */
public final class GrpStamp extends JceStruct {
    public long GrpId = 0L;
    public long GrpArchStamp = 0L;
    public long GrpDataStamp = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof GrpStamp)) {
            return false;
        }
        GrpStamp other = (GrpStamp) o;
        return JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.GrpArchStamp, other.GrpArchStamp)
                && JceUtil.equals(this.GrpDataStamp, other.GrpDataStamp);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { GrpId, GrpArchStamp, GrpDataStamp });
    }

    public void writeTo(JceOutputStream out) {
        // All three values are written even when they are 0, so a decoded stamp cannot be told
        // apart from an encoded zero.
        out.write(this.GrpId, 0);
        out.write(this.GrpArchStamp, 1);
        out.write(this.GrpDataStamp, 2);
    }

    public void readFrom(JceInputStream in) {
        // Each read passes the current field as its fallback, so on a fresh object a missing tag
        // reads as 0.
        this.GrpId = in.read(this.GrpId, 0, false);
        this.GrpArchStamp = in.read(this.GrpArchStamp, 1, false);
        this.GrpDataStamp = in.read(this.GrpDataStamp, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.GrpArchStamp, "GrpArchStamp");
        displayer.display(this.GrpDataStamp, "GrpDataStamp");
    }
}
