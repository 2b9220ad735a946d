/*
 * Encodes a response header, a list of group data entries and two ints, EndSeq and TotalNum, as
 * JCE tags 0 to 3. The list is written only when non-null, but the two ints are written in every
 * case. Because each value carries its own tag, leaving the list out does not shift EndSeq and
 * TotalNum, which stay at tags 2 and 3. readFrom requires only the header.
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
 * One page of group data, the position of its last entry and the total count.
 */
public final class RespGetBatchGrpData extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * One-element prototype whose GrpData entry tells the reader to decode tag 1 as a list of that
     * struct.
     */
    static ArrayList<GrpData> cache_BatchGrpData;

    public RespHeader stHeader = null;
    public ArrayList<GrpData> BatchGrpData = null;
    public int EndSeq = 0;
    public int TotalNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetBatchGrpData)) {
            return false;
        }
        RespGetBatchGrpData other = (RespGetBatchGrpData) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.BatchGrpData, other.BatchGrpData)
                && JceUtil.equals(this.EndSeq, other.EndSeq)
                && JceUtil.equals(this.TotalNum, other.TotalNum);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, BatchGrpData, EndSeq, TotalNum });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null list leaves tag 1 out; the ints after it still go out under their own tags.
        if (this.BatchGrpData != null) {
            out.write(this.BatchGrpData, 1);
        }
        out.write(this.EndSeq, 2);
        out.write(this.TotalNum, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        // Required read: input without the header fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_BatchGrpData == null) {
            ArrayList<GrpData> proto = new ArrayList<GrpData>();
            GrpData proto_e = new GrpData();
            proto.add(proto_e);
            cache_BatchGrpData = proto;
        }
        this.BatchGrpData = in.read(cache_BatchGrpData, 1, false);
        // The ints are optional and keep their current values when absent, so a fresh response
        // decoded without tags 2 and 3 has EndSeq 0 and TotalNum 0.
        this.EndSeq = in.read(this.EndSeq, 2, false);
        this.TotalNum = in.read(this.TotalNum, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.BatchGrpData, "BatchGrpData");
        displayer.display(this.EndSeq, "EndSeq");
        displayer.display(this.TotalNum, "TotalNum");
    }
}
