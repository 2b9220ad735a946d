/*
 * Encodes a request header and an int set type as JCE tags 0 and 1, and decodes them in the same
 * order. equals, hashCode and display cover both fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Sets the silent (do not disturb) mode.
 */
public final class ReqSetSilentFlag extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    /**
     * Carried as a plain int; no value range is checked here.
     */
    public int setType = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqSetSilentFlag)) {
            return false;
        }
        ReqSetSilentFlag other = (ReqSetSilentFlag) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.setType, other.setType);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, setType });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.setType, 1);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // The header is required; input without tag 0 fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        // An absent tag 1 leaves setType unchanged, which is 0 on a new instance.
        this.setType = in.read(this.setType, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.setType, "setType");
    }
}
