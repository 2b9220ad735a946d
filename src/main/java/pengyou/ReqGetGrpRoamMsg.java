/*
 * Encodes and decodes a request built from a nested ReqHeader, the long GrpId, the int MsgNum and
 * the long MsgSeek, using JCE tags 0 to 3. Its layout differs from ReqGetGrpPrefetchMsg only in
 * tags 2 and 3, which here hold MsgNum and the long MsgSeek, and every tag is required when
 * decoding.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetGrpRoamMsg extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    public long GrpId = 0L;
    public int MsgNum = 0;
    public long MsgSeek = 0L;

    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        // Only null is screened: a non-null argument of another class makes this cast throw
        // ClassCastException.
        ReqGetGrpRoamMsg reqGetGrpRoamMsg = (ReqGetGrpRoamMsg) other;
        equals = (JceUtil.equals(stHeader, reqGetGrpRoamMsg.stHeader))
                && (JceUtil.equals(GrpId, reqGetGrpRoamMsg.GrpId))
                && (JceUtil.equals(MsgNum, reqGetGrpRoamMsg.MsgNum))
                && (JceUtil.equals(MsgSeek, reqGetGrpRoamMsg.MsgSeek));
        return equals;
    }

    // No key fields are defined: logs a stack trace and returns 0.
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw; if it did,
            // the assert trips only when assertions are enabled, and null is returned otherwise.
            assert (false);
        }
        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        // These tag numbers form the wire contract shared with readFrom and the receiving side;
        // renumbering any of them breaks decoding of existing messages.
        stream.write(this.stHeader, 0);
        stream.write(this.GrpId, 1);
        stream.write(this.MsgNum, 2);
        stream.write(this.MsgSeek, 3);
    }

    public final void readFrom(JceInputStream stream) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
        this.GrpId = stream.read(this.GrpId, 1, true);
        this.MsgNum = stream.read(this.MsgNum, 2, true);
        this.MsgSeek = stream.read(this.MsgSeek, 3, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.MsgNum, "MsgNum");
        displayer.display(this.MsgSeek, "MsgSeek");
    }
}
