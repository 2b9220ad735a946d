/*
 * Common header struct embedded by the request classes here, with shVersion, iSeq, lMID, plat and
 * clientVesion at JCE tags 0 to 4. It has no nested structs, so readFrom needs no template. The
 * first three fields are required when decoding, while plat and clientVesion are optional,
 * although writeTo always writes all five.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqHeader extends JceStruct
        implements Cloneable {
    /**
     * Written and read as a short at tag 0; the field type selects the short overloads of the
     * stream calls.
     */
    public short shVersion = 0;
    public int iSeq = 0;
    public long lMID = 0L;
    public int plat = 0;
    public int clientVesion = 0;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqHeader reqHeader = (ReqHeader) other;
        // Compares all five fields, including the optional ones, so headers that differ only in
        // plat are unequal.
        equals = (JceUtil.equals(this.shVersion, reqHeader.shVersion))
                && (JceUtil.equals(this.iSeq, reqHeader.iSeq))
                && (JceUtil.equals(this.lMID, reqHeader.lMID))
                && (JceUtil.equals(this.plat, reqHeader.plat))
                && (JceUtil.equals(this.clientVesion, reqHeader.clientVesion));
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
        stream.write(this.shVersion, 0);
        stream.write(this.iSeq, 1);
        stream.write(this.lMID, 2);
        stream.write(this.plat, 3);
        stream.write(this.clientVesion, 4);
    }

    public final void readFrom(JceInputStream stream) {
        this.shVersion = stream.read(this.shVersion, 0, true);
        this.iSeq = stream.read(this.iSeq, 1, true);
        this.lMID = stream.read(this.lMID, 2, true);
        // Passing required as false lets a sender omit tags 3 and 4; the current field value is
        // handed to the stream as the default for that case, so a fresh instance keeps 0.
        this.plat = stream.read(this.plat, 3, false);
        this.clientVesion = stream.read(this.clientVesion, 4,
                false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.shVersion, "shVersion");
        displayer.display(this.iSeq, "iSeq");
        displayer.display(this.lMID, "lMID");
        displayer.display(this.plat, "plat");
        displayer.display(this.clientVesion, "clientVesion");
    }
}
