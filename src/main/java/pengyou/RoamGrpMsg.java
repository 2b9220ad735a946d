/*
 * Wraps one GrpMsg under tag 0 so it can be carried as a list entry in the JCE tagged format; the
 * message is skipped on write when null and optional on read.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One earlier group message, as listed in RespGetGrpRoamMsg.
 */
public final class RoamGrpMsg extends JceStruct {
    /**
     * Lazily created template shared by all instances, telling the stream to decode tag 0 as a
     * GrpMsg.
     */
    static GrpMsg cache_stMsg;

    public GrpMsg stMsg = null;

    public boolean equals(Object o) {
        if (!(o instanceof RoamGrpMsg)) {
            return false;
        }
        RoamGrpMsg other = (RoamGrpMsg) o;
        return JceUtil.equals(this.stMsg, other.stMsg);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stMsg });
    }

    public void writeTo(JceOutputStream out) {
        if (this.stMsg != null) {
            out.write(this.stMsg, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stMsg == null) {
            cache_stMsg = new GrpMsg();
        }
        this.stMsg = in.read(cache_stMsg, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stMsg, "stMsg");
    }
}
