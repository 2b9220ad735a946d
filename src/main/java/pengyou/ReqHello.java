/*
 * Encodes a request pairing a required ReqHeader at tag 0 with the long loginType at tag 1.
 * readFrom decodes the header through the class-wide cache_stHeader template and then reads
 * loginType, in the order writeTo writes them.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqHello extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    /**
     * Stored and encoded as a long, so the stream writes and reads it with its 64-bit overloads.
     */
    public long loginType = 0L;

    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqHello reqHello = (ReqHello) other;
        // Both the header and loginType must match; a null argument returns false before the cast.
        equals = (JceUtil.equals(stHeader, reqHello.stHeader))
                && (JceUtil.equals(loginType, reqHello.loginType));
        return equals;
    }

    // No key fields are defined: logs a stack trace and returns 0.
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.stHeader, 0);
        stream.write(this.loginType, 1);
    }

    public final void readFrom(JceInputStream stream) {
        // Creates the template on the first decode, so the tag 0 read always has one to pass.
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
        this.loginType = stream.read(this.loginType, 1, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.loginType, "loginType");
    }
}
