/*
 * Encodes a request header, a group id and a start position as JCE tags 0 to 2, and decodes them
 * in the same order. The three fields take part in equals, hashCode and display alike, so a field
 * added here needs a new tag in writeTo and readFrom and an entry in the other three methods.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for the members of a group, from position BeginSeq.
 */
public final class ReqGetGrpMemberArch extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public long GrpId = 0L;
    public int BeginSeq = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetGrpMemberArch)) {
            return false;
        }
        ReqGetGrpMemberArch other = (ReqGetGrpMemberArch) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.BeginSeq, other.BeginSeq);
    }

    public int hashCode() {
        // deepHashCode boxes GrpId and BeginSeq, hashing the same three values that equals
        // compares, so equal requests hash alike.
        return Arrays.deepHashCode(new Object[] { stHeader, GrpId, BeginSeq });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.GrpId, 1);
        out.write(this.BeginSeq, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // Only the header is required; GrpId and BeginSeq keep their current values when absent,
        // for example 0 and 0 on a new instance.
        this.GrpId = in.read(this.GrpId, 1, false);
        this.BeginSeq = in.read(this.BeginSeq, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.BeginSeq, "BeginSeq");
    }
}
