/*
 * Holds the server's per-group stamps after a header and moves them through the JCE tagged format,
 * with the header under tag 0 and the stamp list under tag 1. Only the header must be present when
 * decoding; an absent list is allowed.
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
 * The server's stamps of the groups.
 */
public final class RespGetGrpDiff extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * One-element list template whose GrpStamp element tells the stream the type of each entry
     * under tag 1.
     */
    static ArrayList<GrpStamp> cache_GrpDiff;

    public RespHeader stHeader = null;
    public ArrayList<GrpStamp> GrpDiff = null;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetGrpDiff)) {
            return false;
        }
        RespGetGrpDiff other = (RespGetGrpDiff) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpDiff, other.GrpDiff);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, GrpDiff });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null list is omitted from the output, so a reader sees tag 1 as absent.
        if (this.GrpDiff != null) {
            out.write(this.GrpDiff, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_GrpDiff == null) {
            ArrayList<GrpStamp> proto = new ArrayList<GrpStamp>();
            GrpStamp proto_e = new GrpStamp();
            proto.add(proto_e);
            cache_GrpDiff = proto;
        }
        this.GrpDiff = in.read(cache_GrpDiff, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpDiff, "GrpDiff");
    }
}
