/*
 * Stands in for the messaging SDK's protocol struct LBSAddrProtocol.ReqGetPositionApi, which can't
 * be had: only the fields the app reads or writes, each under its own JCE tag.
 */
package LBSAddrProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for the position described by the encoded cell and wifi data.
 */
public final class ReqGetPositionApi extends JceStruct {
    static byte[] cache_vLBSKeyData;

    public byte[] vLBSKeyData = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetPositionApi)) {
            return false;
        }
        ReqGetPositionApi other = (ReqGetPositionApi) o;
        return JceUtil.equals(this.vLBSKeyData, other.vLBSKeyData);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vLBSKeyData });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vLBSKeyData != null) {
            out.write(this.vLBSKeyData, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_vLBSKeyData == null) {
            cache_vLBSKeyData = new byte[1];
            cache_vLBSKeyData[0] = 0;
        }
        this.vLBSKeyData = (byte[]) in.read(cache_vLBSKeyData, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vLBSKeyData, "vLBSKeyData");
    }
}
