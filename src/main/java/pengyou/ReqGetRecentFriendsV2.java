/*
 * Extends the ReqGetRecentFriends layout with the ints BeginSeq and ReqNum at tags 2 and 3, moving
 * the optional ReqHeader to tag 4. The first four fields are always written and are read as
 * required. The header is written only when non-null and read with required false, so encoder and
 * decoder agree on an absent header, and equals compares all five fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetRecentFriendsV2 extends JceStruct
        implements Cloneable {
    public long lUin = 0L;
    public int iSeq = 0;
    /**
     * BeginSeq and ReqNum take tags 2 and 3, whereas ReqGetRecentFriends puts its header at tag 2,
     * so the two layouts differ from that tag on.
     */
    public int BeginSeq = 0;
    public int ReqNum = 0;

    public ReqHeader stHeader = null;

    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqGetRecentFriendsV2 reqGetRecentFriendsV2 = (ReqGetRecentFriendsV2) other;
        equals = (JceUtil.equals(this.lUin, reqGetRecentFriendsV2.lUin))
                && (JceUtil.equals(this.iSeq, reqGetRecentFriendsV2.iSeq))
                && (JceUtil.equals(this.BeginSeq, reqGetRecentFriendsV2.BeginSeq))
                && (JceUtil.equals(this.ReqNum, reqGetRecentFriendsV2.ReqNum))
                && (JceUtil.equals(this.stHeader, reqGetRecentFriendsV2.stHeader));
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
        stream.write(this.lUin, 0);
        stream.write(this.iSeq, 1);
        stream.write(this.BeginSeq, 2);
        stream.write(this.ReqNum, 3);
        // Skipping the write for a null header is what lets the optional read at tag 4 in readFrom
        // find no field.
        if (this.stHeader != null)
            stream.write(this.stHeader, 4);
    }

    public final void readFrom(JceInputStream stream) {
        this.lUin = stream.read(this.lUin, 0, true);
        this.iSeq = stream.read(this.iSeq, 1, true);
        this.BeginSeq = stream.read(this.BeginSeq, 2, true);
        // The required reads for tags 0 to 3 come before the optional header, in the same order
        // writeTo emits them.
        this.ReqNum = stream.read(this.ReqNum, 3, true);
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = stream.read(
                cache_stHeader, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.lUin, "lUin");
        displayer.display(this.iSeq, "iSeq");
        displayer.display(this.BeginSeq, "BeginSeq");
        displayer.display(this.ReqNum, "ReqNum");
        displayer.display(this.stHeader, "stHeader");
    }
}
