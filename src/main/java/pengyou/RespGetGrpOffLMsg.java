/*
 * Holds stored messages of one group and the seek position for the next request, and converts them
 * to and from the JCE tagged format under tags 0 to 3. writeTo skips only a null message list;
 * readFrom requires the header and treats the group id, list and seek as optional. The message
 * element type comes from a lazily built one-element template list.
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
 * Stored messages of a group and the position to ask from next.
 */
public final class RespGetGrpOffLMsg extends JceStruct {
    static RespHeader cache_stHeader;
    static ArrayList<OffLMsg> cache_vOffLMsg;

    public RespHeader stHeader = null;
    public long GrpId = 0L;
    public ArrayList<OffLMsg> vOffLMsg = null;
    /**
     * Read from tag 3; keeps its current value, 0 by default, when the tag is missing.
     */
    public long OffMsgSeek = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetGrpOffLMsg)) {
            return false;
        }
        RespGetGrpOffLMsg other = (RespGetGrpOffLMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.vOffLMsg, other.vOffLMsg)
                && JceUtil.equals(this.OffMsgSeek, other.OffMsgSeek);
    }

    /**
     * The boxed GrpId and OffMsgSeek join the header and list so objects that equals treats as
     * equal hash alike.
     */
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, GrpId, vOffLMsg, OffMsgSeek });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.GrpId, 1);
        if (this.vOffLMsg != null) {
            out.write(this.vOffLMsg, 2);
        }
        out.write(this.OffMsgSeek, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // GrpId is optional here, so a reply without it leaves the id at 0 on a fresh object.
        this.GrpId = in.read(this.GrpId, 1, false);
        if (cache_vOffLMsg == null) {
            ArrayList<OffLMsg> proto = new ArrayList<OffLMsg>();
            OffLMsg proto_e = new OffLMsg();
            proto.add(proto_e);
            cache_vOffLMsg = proto;
        }
        this.vOffLMsg = in.read(cache_vOffLMsg, 2, false);
        this.OffMsgSeek = in.read(this.OffMsgSeek, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.vOffLMsg, "vOffLMsg");
        displayer.display(this.OffMsgSeek, "OffMsgSeek");
    }
}
