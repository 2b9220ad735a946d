/*
 * Encodes a request header, a group id, a management type and an already encoded byte pack as JCE
 * tags 0 to 3. The pack is carried as raw bytes: this class neither builds nor parses it, and
 * shMngType is sent beside it. readFrom requires only the header and decodes the rest as optional.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A group management request: the group, the management type and its encoded pack (CreateGrp,
 * GrpAddMember, QuitGrp, SetGrpData...).
 */
public final class ReqMngGrp extends JceStruct {
    static ReqHeader cache_stHeader;
    /**
     * One-byte prototype array that tells the reader to decode tag 3 as a byte array; it is built
     * once and shared by all instances.
     */
    static byte[] cache_vReqMngPack;

    public ReqHeader stHeader = null;
    public long GrpId = 0L;
    public short shMngType = 0;
    /**
     * Null by default, so a new request omits tag 3 until a pack is set.
     */
    public byte[] vReqMngPack = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqMngGrp)) {
            return false;
        }
        ReqMngGrp other = (ReqMngGrp) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.shMngType, other.shMngType)
                && JceUtil.equals(this.vReqMngPack, other.vReqMngPack);
    }

    public int hashCode() {
        // deepHashCode hashes the pack's contents, not the array reference, so two requests
        // holding equal bytes in different arrays hash alike.
        return Arrays.deepHashCode(new Object[] { stHeader, GrpId, shMngType, vReqMngPack });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.GrpId, 1);
        // shMngType is a short, so it ranges from -32768 to 32767.
        out.write(this.shMngType, 2);
        // A null pack leaves tag 3 out; the three fields before it are written in every case.
        if (this.vReqMngPack != null) {
            out.write(this.vReqMngPack, 3);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.GrpId = in.read(this.GrpId, 1, false);
        this.shMngType = in.read(this.shMngType, 2, false);
        // The prototype's single zero byte matters only for its type; it is built on the first
        // read.
        if (cache_vReqMngPack == null) {
            cache_vReqMngPack = new byte[1];
            cache_vReqMngPack[0] = 0;
        }
        this.vReqMngPack = in.read(cache_vReqMngPack, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.shMngType, "shMngType");
        displayer.display(this.vReqMngPack, "vReqMngPack");
    }
}
