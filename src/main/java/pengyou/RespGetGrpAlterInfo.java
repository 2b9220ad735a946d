/*
 * Carries the server's answer listing changed groups, with the sequence of the last entry and a
 * total count, encoded and decoded through the JCE tagged format. The four fields use tags 0 to 3
 * in both writeTo and readFrom, and only the header is required when reading. equals compares
 * field by field through JceUtil and hashCode combines the same four fields, so the two stay
 * consistent.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The changed groups with the server's stamps, the position of the last entry and the total count.
 */
public final class RespGetGrpAlterInfo extends JceStruct {
    /**
     * Lazily built templates shared across instances; readFrom passes them to the stream to say
     * which struct types to decode for tags 0 and 1.
     */
    static RespHeader cache_stHeader;
    static UserAlterGrpInfo cache_AlterGrpInfo;

    public RespHeader stHeader = null;
    public UserAlterGrpInfo AlterGrpInfo = null;
    public int EndSeq = 0;
    public int TotalNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetGrpAlterInfo)) {
            return false;
        }
        RespGetGrpAlterInfo other = (RespGetGrpAlterInfo) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.AlterGrpInfo, other.AlterGrpInfo)
                && JceUtil.equals(this.EndSeq, other.EndSeq)
                && JceUtil.equals(this.TotalNum, other.TotalNum);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, AlterGrpInfo, EndSeq, TotalNum });
    }

    /**
     * AlterGrpInfo is skipped when null, while EndSeq and TotalNum are written even when 0.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        if (this.AlterGrpInfo != null) {
            out.write(this.AlterGrpInfo, 1);
        }
        out.write(this.EndSeq, 2);
        out.write(this.TotalNum, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_AlterGrpInfo == null) {
            cache_AlterGrpInfo = new UserAlterGrpInfo();
        }
        this.AlterGrpInfo = in.read(cache_AlterGrpInfo, 1, false);
        // A missing tag keeps the field's current value, so a fresh object reads 0 for EndSeq or
        // TotalNum when the reply omits them.
        this.EndSeq = in.read(this.EndSeq, 2, false);
        this.TotalNum = in.read(this.TotalNum, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.AlterGrpInfo, "AlterGrpInfo");
        displayer.display(this.EndSeq, "EndSeq");
        displayer.display(this.TotalNum, "TotalNum");
    }
}
