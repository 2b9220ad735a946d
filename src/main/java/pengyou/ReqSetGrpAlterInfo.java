/*
 * Encodes a request header and a group change record as JCE tags 0 and 1. The record is written
 * only when non-null and read as optional, while the header is always written and required on
 * read. Both are decoded through static prototypes that are built once and shared by all
 * instances.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Tells the server which group changes the client has taken.
 */
public final class ReqSetGrpAlterInfo extends JceStruct {
    static ReqHeader cache_stHeader;
    /**
     * Prototype for the struct at tag 1; it tells the reader which type to decode there.
     */
    static UserAlterGrpInfo cache_AlterGrpInfo;

    public ReqHeader stHeader = null;
    public UserAlterGrpInfo AlterGrpInfo = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqSetGrpAlterInfo)) {
            return false;
        }
        ReqSetGrpAlterInfo other = (ReqSetGrpAlterInfo) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.AlterGrpInfo, other.AlterGrpInfo);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, AlterGrpInfo });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null record leaves tag 1 out, so the message carries the header alone.
        if (this.AlterGrpInfo != null) {
            out.write(this.AlterGrpInfo, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // Required read: input without tag 0 fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_AlterGrpInfo == null) {
            cache_AlterGrpInfo = new UserAlterGrpInfo();
        }
        // An absent tag 1 is allowed here, since the read passes false for required.
        this.AlterGrpInfo = in.read(cache_AlterGrpInfo, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.AlterGrpInfo, "AlterGrpInfo");
    }
}
