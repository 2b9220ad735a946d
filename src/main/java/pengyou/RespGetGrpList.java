/*
 * Holds the ids of a user's groups and the server's stamp of that list, and converts them to and
 * from the JCE tagged format. writeTo and readFrom share the tags 0 for the header, 1 for the id
 * list and 2 for the stamp; the header is required on read and the rest is optional. equals and
 * hashCode cover the same three fields.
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
 * The ids of the user's groups and the stamp of that list.
 */
public final class RespGetGrpList extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * Template list of Long; its single element only fixes the element type of tag 1 to 64-bit
     * integers.
     */
    static ArrayList<Long> cache_vGrpId;

    public RespHeader stHeader = null;
    public ArrayList<Long> vGrpId = null;
    public long SvrGrpListStamp = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetGrpList)) {
            return false;
        }
        RespGetGrpList other = (RespGetGrpList) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.vGrpId, other.vGrpId)
                && JceUtil.equals(this.SvrGrpListStamp, other.SvrGrpListStamp);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, vGrpId, SvrGrpListStamp });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        if (this.vGrpId != null) {
            out.write(this.vGrpId, 1);
        }
        out.write(this.SvrGrpListStamp, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_vGrpId == null) {
            ArrayList<Long> proto = new ArrayList<Long>();
            // Boxing a zero long makes the template's element a Long rather than another number
            // type, which decides how each id is decoded.
            Long proto_e = Long.valueOf((long) 0);
            proto.add(proto_e);
            cache_vGrpId = proto;
        }
        this.vGrpId = in.read(cache_vGrpId, 1, false);
        // An absent tag 2 leaves SvrGrpListStamp at its current value, 0 on a fresh object.
        this.SvrGrpListStamp = in.read(this.SvrGrpListStamp, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.vGrpId, "vGrpId");
        displayer.display(this.SvrGrpListStamp, "SvrGrpListStamp");
    }
}
