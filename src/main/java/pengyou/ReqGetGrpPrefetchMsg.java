/*
 * Holds a request of four values, a nested ReqHeader, the long GrpId and the ints MsgTime and
 * MsgNum, and moves it to and from the JCE tagged binary form. writeTo emits tags 0 to 3 in field
 * order and readFrom reads the same tags back, so the two must stay in step. display prints the
 * fields under their names, and equals compares all four.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetGrpPrefetchMsg extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    public long GrpId = 0L;
    public int MsgTime = 0;
    public int MsgNum = 0;

    /**
     * Template handed to the stream when decoding tag 0; it is one object for the whole class,
     * made on the first readFrom call.
     */
    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqGetGrpPrefetchMsg reqGetGrpPrefetchMsg = (ReqGetGrpPrefetchMsg) other;
        equals = (JceUtil.equals(stHeader, reqGetGrpPrefetchMsg.stHeader))
                && (JceUtil.equals(GrpId, reqGetGrpPrefetchMsg.GrpId))
                && (JceUtil.equals(MsgTime, reqGetGrpPrefetchMsg.MsgTime))
                && (JceUtil.equals(MsgNum, reqGetGrpPrefetchMsg.MsgNum));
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
            assert (false);
        }
        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.stHeader, 0);
        stream.write(this.GrpId, 1);
        stream.write(this.MsgTime, 2);
        stream.write(this.MsgNum, 3);
    }

    public final void readFrom(JceInputStream stream) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // All four reads pass required as true, so the stream treats a message missing any of tags
        // 0 to 3 as an error instead of keeping defaults.
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
        this.GrpId = stream.read(this.GrpId, 1, true);
        this.MsgTime = stream.read(this.MsgTime, 2, true);
        this.MsgNum = stream.read(this.MsgNum, 3, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.MsgTime, "MsgTime");
        displayer.display(this.MsgNum, "MsgNum");
    }
}
