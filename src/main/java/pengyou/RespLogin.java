/*
 * Decodes and encodes the login reply in the JCE tagged format: the header under tag 0, iHelloTime
 * under 1 and SvrTime under 2. All three are written unconditionally; on read only the header is
 * required and the two ints keep their current values when absent. equals, hashCode and display
 * cover the same three fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply to ReqLogin: the heartbeat interval the server asks for and the server's time in whole
 * seconds.
 */
public final class RespLogin extends JceStruct {
    static RespHeader cache_stHeader;

    public RespHeader stHeader = null;
    public int iHelloTime = 0;
    public int SvrTime = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RespLogin)) {
            return false;
        }
        RespLogin other = (RespLogin) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.iHelloTime, other.iHelloTime)
                && JceUtil.equals(this.SvrTime, other.SvrTime);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, iHelloTime, SvrTime });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.iHelloTime, 1);
        out.write(this.SvrTime, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // A missing tag 1 leaves iHelloTime at its current value, 0 on a fresh object.
        this.iHelloTime = in.read(this.iHelloTime, 1, false);
        this.SvrTime = in.read(this.SvrTime, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.iHelloTime, "iHelloTime");
        displayer.display(this.SvrTime, "SvrTime");
    }
}
