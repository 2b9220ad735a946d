/*
 * Encodes a request header and a login type as JCE tags 0 and 1 and decodes them back in the same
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
 * Logout from the IM server.
 */
public final class ReqLogout extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    /**
     * Written as a long at tag 1, matching the long read in readFrom.
     */
    public long loginType = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof ReqLogout)) {
            return false;
        }
        ReqLogout other = (ReqLogout) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.loginType, other.loginType);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, loginType });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.loginType, 1);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // The header is required on read; input without tag 0 fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        // An absent tag 1 leaves loginType unchanged, which is 0 on a new instance.
        this.loginType = in.read(this.loginType, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.loginType, "loginType");
    }
}
