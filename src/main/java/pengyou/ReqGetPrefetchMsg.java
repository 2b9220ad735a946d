/*
 * Moves a request of a nested ReqHeader, the string Mid and the ints MsgTime and MsgNum to and
 * from JCE form under tags 0 to 3. It follows the same tag layout as ReqGetGrpPrefetchMsg for
 * header, time and count, with the string Mid at tag 1 where that class has the long GrpId.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetPrefetchMsg extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    /**
     * Initialised to an empty string rather than null, so a freshly made request already holds a
     * String for tag 1.
     */
    public String Mid = "";
    public int MsgTime = 0;
    public int MsgNum = 0;

    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        // All four fields must match for true; a null argument gives false before this cast.
        ReqGetPrefetchMsg reqGetPrefetchMsg = (ReqGetPrefetchMsg) other;
        equals = (JceUtil.equals(this.stHeader, reqGetPrefetchMsg.stHeader))
                && (JceUtil.equals(this.Mid, reqGetPrefetchMsg.Mid))
                && (JceUtil.equals(this.MsgTime, reqGetPrefetchMsg.MsgTime))
                && (JceUtil.equals(this.MsgNum, reqGetPrefetchMsg.MsgNum));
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
        stream.write(this.Mid, 1);
        stream.write(this.MsgTime, 2);
        stream.write(this.MsgNum, 3);
    }

    public final void readFrom(JceInputStream stream) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
        // Strings use the dedicated readString call rather than the typed read overload, with tag
        // 1 still required.
        this.Mid = stream.readString(1, true);
        this.MsgTime = stream.read(this.MsgTime, 2, true);
        this.MsgNum = stream.read(this.MsgNum, 3, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.Mid, "Mid");
        displayer.display(this.MsgTime, "MsgTime");
        displayer.display(this.MsgNum, "MsgNum");
    }
}
