/*
 * Wraps only a ReqHeader at tag 0, so writeTo, readFrom, equals and display each touch that single
 * field, and the header is required when decoding.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetOffLineMsgCount extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqGetOffLineMsgCount reqGetOffLineMsgCount = (ReqGetOffLineMsgCount) other;
        // Equality rests entirely on the header, so two requests with matching headers compare
        // equal.
        equals = JceUtil.equals(this.stHeader,
                reqGetOffLineMsgCount.stHeader);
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
        // The header is written unconditionally at tag 0, matching the required read in readFrom.
        stream.write(this.stHeader, 0);
    }

    public final void readFrom(JceInputStream stream) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // The stream decodes tag 0 using cache_stHeader as its template, and its result replaces
        // stHeader.
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
    }

    public final void display(StringBuilder builder, int level) {
        new JceDisplayer(builder, level).display(
                this.stHeader, "stHeader");
    }
}
