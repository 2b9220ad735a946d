/*
 * Builds the configuration request: a required ReqHeader at JCE tag 0 and the configuration types
 * as a byte array at tag 1. Each byte carries one type, for example two bytes for two types. The
 * types are optional on both sides. readFrom lazily creates a shared header prototype and a
 * one-byte array prototype for these two tags.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for the server configuration of the listed configuration types.
 */
public final class ReqConf extends JceStruct {
    static ReqHeader cache_stHeader;
    static byte[] cache_vecConfType;

    public ReqHeader stHeader = null;
    public byte[] vecConfType = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqConf)) {
            return false;
        }
        ReqConf other = (ReqConf) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.vecConfType, other.vecConfType);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, vecConfType });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // When vecConfType is null, the request carries the header only.
        if (this.vecConfType != null) {
            out.write(this.vecConfType, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // A one-byte prototype marks tag 1 as a byte array. It is shared by all instances and
        // built once.
        if (cache_vecConfType == null) {
            cache_vecConfType = new byte[1];
            cache_vecConfType[0] = 0;
        }
        this.vecConfType = in.read(cache_vecConfType, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.vecConfType, "vecConfType");
    }
}
