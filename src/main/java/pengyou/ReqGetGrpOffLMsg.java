/*
 * Encodes a request header, a group id, a message count and a start position as JCE tags 0 to 3,
 * and readFrom decodes them in the same ascending order. MsgNum is an int and OffMsgSeek a long,
 * and each read passes the field's own value as its default so the decoded type matches.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for up to MsgNum stored messages of a group, from position OffMsgSeek.
 */
public final class ReqGetGrpOffLMsg extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public long GrpId = 0L;
    public int MsgNum = 0;
    public long OffMsgSeek = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetGrpOffLMsg)) {
            return false;
        }
        ReqGetGrpOffLMsg other = (ReqGetGrpOffLMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.MsgNum, other.MsgNum)
                && JceUtil.equals(this.OffMsgSeek, other.OffMsgSeek);
    }

    public int hashCode() {
        // Hashes the same four values that equals compares, with the primitives boxed for
        // deepHashCode.
        return Arrays.deepHashCode(new Object[] { stHeader, GrpId, MsgNum, OffMsgSeek });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.GrpId, 1);
        out.write(this.MsgNum, 2);
        out.write(this.OffMsgSeek, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // The header is the only required tag; input without it fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.GrpId = in.read(this.GrpId, 1, false);
        // An absent tag keeps the field as it was, so a fresh request decoded without tags 2 and 3
        // has MsgNum 0 and OffMsgSeek 0.
        this.MsgNum = in.read(this.MsgNum, 2, false);
        this.OffMsgSeek = in.read(this.OffMsgSeek, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.MsgNum, "MsgNum");
        displayer.display(this.OffMsgSeek, "OffMsgSeek");
    }
}
