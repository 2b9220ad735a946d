/*
 * Serializes a two-field request, a ReqHeader at tag 0 and the int iMsgNum at tag 1, through the
 * JCE streams. readFrom decodes the header using the shared cache_stHeader template and then the
 * count, in the same order writeTo writes them, and equals compares both fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetOffLineMsg extends JceStruct
        implements Cloneable {
    public ReqHeader stHeader = null;
    public int iMsgNum = 0;

    /**
     * Lazily created, class-wide template for tag 0; all instances of this class reuse it across
     * every readFrom call.
     */
    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        // Null compares unequal; a non-null object of another class is cast anyway and throws.
        if (other == null)
            return equals;
        ReqGetOffLineMsg reqGetOffLineMsg = (ReqGetOffLineMsg) other;
        equals = (JceUtil.equals(this.stHeader, reqGetOffLineMsg.stHeader))
                && (JceUtil.equals(this.iMsgNum, reqGetOffLineMsg.iMsgNum));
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
        stream.write(this.iMsgNum, 1);
    }

    public final void readFrom(JceInputStream stream) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = stream.read(
                cache_stHeader, 0, true);
        // Required read, so an absent tag 1 is treated by the stream as an error.
        this.iMsgNum = stream.read(this.iMsgNum, 1, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.iMsgNum, "iMsgNum");
    }
}
