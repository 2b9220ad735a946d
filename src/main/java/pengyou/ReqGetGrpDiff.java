/*
 * Carries a request header and a list of group stamps in JCE tagged form, with the header at tag 0
 * and the list at tag 1. The list is optional both ways: writeTo skips it when null, and readFrom
 * reads it without requiring it. Both fields are decoded through static prototypes that are built
 * once and shared by all instances.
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
 * Sends the client's stamps of its groups to learn which differ on the server.
 */
public final class ReqGetGrpDiff extends JceStruct {
    static ReqHeader cache_stHeader;
    static ArrayList<GrpStamp> cache_GrpStamps;

    public ReqHeader stHeader = null;
    public ArrayList<GrpStamp> GrpStamps = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetGrpDiff)) {
            return false;
        }
        ReqGetGrpDiff other = (ReqGetGrpDiff) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpStamps, other.GrpStamps);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, GrpStamps });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null list leaves tag 1 out of the output entirely, which the reader sees as an absent
        // optional field.
        if (this.GrpStamps != null) {
            out.write(this.GrpStamps, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // The one-element prototype list shows the reader that each entry is a GrpStamp; it is
        // built on the first read and kept for later reads.
        if (cache_GrpStamps == null) {
            ArrayList<GrpStamp> proto = new ArrayList<GrpStamp>();
            GrpStamp proto_e = new GrpStamp();
            proto.add(proto_e);
            cache_GrpStamps = proto;
        }
        this.GrpStamps = in.read(cache_GrpStamps, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpStamps, "GrpStamps");
    }
}
