/*
 * Wraps only a request header, encoded at tag 0, so equals and hashCode compare and hash that
 * header alone.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for the ids of the user's groups.
 */
public final class ReqGetGrpList extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetGrpList)) {
            return false;
        }
        ReqGetGrpList other = (ReqGetGrpList) o;
        return JceUtil.equals(this.stHeader, other.stHeader);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
    }

    public void readFrom(JceInputStream in) {
        // The prototype is made on the first read and kept in a static field shared by all
        // instances, so later reads skip the allocation.
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // Required read: input without tag 0 fails to decode rather than yielding a null header.
        this.stHeader = in.read(cache_stHeader, 0, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
    }
}
