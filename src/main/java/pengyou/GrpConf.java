/*
 * Holds two int limits on tags 0 and 1. Both are always written and read back as optional, and
 * equals and hashCode compare both.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Group limits from the server configuration.
 */
public final class GrpConf extends JceStruct {
    public int MaxGrpMemberNum = 0;
    public int MaxGrpNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof GrpConf)) {
            return false;
        }
        GrpConf other = (GrpConf) o;
        return JceUtil.equals(this.MaxGrpMemberNum, other.MaxGrpMemberNum)
                && JceUtil.equals(this.MaxGrpNum, other.MaxGrpNum);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { MaxGrpMemberNum, MaxGrpNum });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.MaxGrpMemberNum, 0);
        out.write(this.MaxGrpNum, 1);
    }

    public void readFrom(JceInputStream in) {
        // Each read passes the field's current value as the default for a missing tag.
        this.MaxGrpMemberNum = in.read(this.MaxGrpMemberNum, 0, false);
        this.MaxGrpNum = in.read(this.MaxGrpNum, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.MaxGrpMemberNum, "MaxGrpMemberNum");
        displayer.display(this.MaxGrpNum, "MaxGrpNum");
    }
}
