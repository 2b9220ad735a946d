/*
 * Builds the batch group-data request: a required ReqHeader at JCE tag 0, the group ids as a list
 * of longs at tag 1, and the start position BeginSeq at tag 2. The list is skipped on write when
 * it is null. Both the list and the position are optional on read. readFrom lazily creates a
 * shared header prototype and a one-element long list as the list's type prototype.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for the data of the listed groups, from position BeginSeq.
 */
public final class ReqGetBatchGrpData extends JceStruct {
    static ReqHeader cache_stHeader;
    static ArrayList<Long> cache_vGrpId;

    public ReqHeader stHeader = null;
    public ArrayList<Long> vGrpId = null;
    public int BeginSeq = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetBatchGrpData)) {
            return false;
        }
        ReqGetBatchGrpData other = (ReqGetBatchGrpData) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.vGrpId, other.vGrpId)
                && JceUtil.equals(this.BeginSeq, other.BeginSeq);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, vGrpId, BeginSeq });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null id list is omitted, while BeginSeq is always written, even when it is 0.
        if (this.vGrpId != null) {
            out.write(this.vGrpId, 1);
        }
        out.write(this.BeginSeq, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // The single element with value 0 only tells the reader to decode Long elements. It never
        // appears in a decoded vGrpId.
        if (cache_vGrpId == null) {
            ArrayList<Long> proto = new ArrayList<Long>();
            Long proto_e = Long.valueOf((long) 0);
            proto.add(proto_e);
            cache_vGrpId = proto;
        }
        this.vGrpId = in.read(cache_vGrpId, 1, false);
        // A missing tag 2 keeps the current BeginSeq, which is 0 on a fresh object.
        this.BeginSeq = in.read(this.BeginSeq, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.vGrpId, "vGrpId");
        displayer.display(this.BeginSeq, "BeginSeq");
    }
}
