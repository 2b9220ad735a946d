/*
 * Holds the reply to a group management request and converts it to and from the JCE tagged format
 * under tags 0 to 5. The header, group id, management type and extra code are written
 * unconditionally; the raw result bytes and the changed stamps only when not null. On read only
 * the header is required. vExtResult is kept as raw bytes and is not decoded here.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply to ReqMngGrp: the group (the new id for a create), the management type, an extra result
 * code with its encoded pack (ExtResult_FailGrpMember when members failed) and the changed group
 * stamps.
 */
public final class RespMngGrp extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * One-byte template telling the stream to read tag 4 as a byte array.
     */
    static byte[] cache_vExtResult;
    static UserAlterGrpInfo cache_AlterGrpInfo;

    public RespHeader stHeader = null;
    public long GrpId = 0L;
    public short shMngType = 0;
    public int iExtCode = 0;
    /**
     * Encoded extra result, stored as raw bytes and not decoded by this class.
     */
    public byte[] vExtResult = null;
    public UserAlterGrpInfo AlterGrpInfo = null;

    public boolean equals(Object o) {
        if (!(o instanceof RespMngGrp)) {
            return false;
        }
        RespMngGrp other = (RespMngGrp) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.shMngType, other.shMngType)
                && JceUtil.equals(this.iExtCode, other.iExtCode)
                && JceUtil.equals(this.vExtResult, other.vExtResult)
                && JceUtil.equals(this.AlterGrpInfo, other.AlterGrpInfo);
    }

    /**
     * deepHashCode walks nested arrays, so vExtResult is hashed by its contents rather than by its
     * identity.
     */
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                stHeader, GrpId, shMngType, iExtCode, vExtResult, AlterGrpInfo
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.GrpId, 1);
        out.write(this.shMngType, 2);
        out.write(this.iExtCode, 3);
        if (this.vExtResult != null) {
            out.write(this.vExtResult, 4);
        }
        if (this.AlterGrpInfo != null) {
            out.write(this.AlterGrpInfo, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.GrpId = in.read(this.GrpId, 1, false);
        this.shMngType = in.read(this.shMngType, 2, false);
        this.iExtCode = in.read(this.iExtCode, 3, false);
        if (cache_vExtResult == null) {
            // The single zero only gives the template a byte element; it is not a value any
            // decoded field takes from here.
            cache_vExtResult = new byte[1];
            cache_vExtResult[0] = 0;
        }
        this.vExtResult = in.read(cache_vExtResult, 4, false);
        if (cache_AlterGrpInfo == null) {
            cache_AlterGrpInfo = new UserAlterGrpInfo();
        }
        this.AlterGrpInfo = in.read(cache_AlterGrpInfo, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.shMngType, "shMngType");
        displayer.display(this.iExtCode, "iExtCode");
        displayer.display(this.vExtResult, "vExtResult");
        displayer.display(this.AlterGrpInfo, "AlterGrpInfo");
    }
}
