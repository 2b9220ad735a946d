/*
 * Holds the reply to a group message upload and converts it to and from the JCE tagged format, the
 * header under tag 0 and the stored GrpMsg under tag 1. The header is written unconditionally and
 * required on read; the message is skipped on write when null and optional on read.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply to ReqUpGrpMsg with the message as the server stored it.
 */
public final class RespUpGrpMsg extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * Class-wide GrpMsg template, created on the first decode and shared by every instance.
     */
    static GrpMsg cache_stMsg;

    public RespHeader stHeader = null;
    public GrpMsg stMsg = null;

    public boolean equals(Object o) {
        if (!(o instanceof RespUpGrpMsg)) {
            return false;
        }
        RespUpGrpMsg other = (RespUpGrpMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.stMsg, other.stMsg);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, stMsg });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        if (this.stMsg != null) {
            out.write(this.stMsg, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_stMsg == null) {
            cache_stMsg = new GrpMsg();
        }
        this.stMsg = in.read(cache_stMsg, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.stMsg, "stMsg");
    }
}
