/*
 * Carries one page of a group's members together with the group id, the member list stamp, the
 * sequence of the last entry and the total count, in the JCE tagged format under tags 0 to 5.
 * writeTo and readFrom must keep the same tag for each field. Only the header is required when
 * decoding; a missing number keeps its current value. equals, hashCode and display each walk the
 * same six fields.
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
 * One page of a group's members, the member list stamp, the position of the last entry and the
 * total count.
 */
public final class RespGetGrpMemberArch extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * Template list for GrpMemberNature entries, built once on first decode and shared by all
     * instances.
     */
    static ArrayList<GrpMemberNature> cache_GrpMember;

    public RespHeader stHeader = null;
    public long GrpId = 0L;
    public ArrayList<GrpMemberNature> GrpMember = null;
    public int GrpMemberArchStamp = 0;
    public int EndSeq = 0;
    public int TotalNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetGrpMemberArch)) {
            return false;
        }
        RespGetGrpMemberArch other = (RespGetGrpMemberArch) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.GrpMember, other.GrpMember)
                && JceUtil.equals(this.GrpMemberArchStamp, other.GrpMemberArchStamp)
                && JceUtil.equals(this.EndSeq, other.EndSeq)
                && JceUtil.equals(this.TotalNum, other.TotalNum);
    }

    /**
     * Boxes the long id and the three ints into the array, so hashCode follows the same fields
     * that equals compares.
     */
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                stHeader, GrpId, GrpMember, GrpMemberArchStamp, EndSeq, TotalNum
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // GrpId is written even when 0; of all six fields only the member list is dropped when
        // null.
        out.write(this.GrpId, 1);
        if (this.GrpMember != null) {
            out.write(this.GrpMember, 2);
        }
        out.write(this.GrpMemberArchStamp, 3);
        out.write(this.EndSeq, 4);
        out.write(this.TotalNum, 5);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.GrpId = in.read(this.GrpId, 1, false);
        if (cache_GrpMember == null) {
            ArrayList<GrpMemberNature> proto = new ArrayList<GrpMemberNature>();
            GrpMemberNature proto_e = new GrpMemberNature();
            proto.add(proto_e);
            cache_GrpMember = proto;
        }
        // The cached list only supplies the entry type; GrpMember takes whatever the stream
        // returns for tag 2.
        this.GrpMember = in.read(cache_GrpMember, 2, false);
        this.GrpMemberArchStamp = in.read(this.GrpMemberArchStamp, 3, false);
        this.EndSeq = in.read(this.EndSeq, 4, false);
        this.TotalNum = in.read(this.TotalNum, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.GrpMember, "GrpMember");
        displayer.display(this.GrpMemberArchStamp, "GrpMemberArchStamp");
        displayer.display(this.EndSeq, "EndSeq");
        displayer.display(this.TotalNum, "TotalNum");
    }
}
