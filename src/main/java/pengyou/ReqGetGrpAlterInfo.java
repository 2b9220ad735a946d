/*
 * Converts one request between its fields and the JCE tagged binary form. writeTo emits the header
 * at tag 0, then the start position and the three stamps at tags 1 to 4, and readFrom decodes the
 * same tags in the same ascending order. equals, hashCode and display cover the same five fields,
 * so a new field belongs in each of these methods under one new tag number.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks which groups changed, given the client's list, member and data stamps, from position
 * BeginSeq.
 */
public final class ReqGetGrpAlterInfo extends JceStruct {
    /**
     * Prototype that tells the reader which struct type to decode at tag 0; it is created on the
     * first readFrom and, being static, is shared by every instance.
     */
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public int BeginSeq = 0;
    public long CliGrpListStamp = 0L;
    public long CliGrpArchStamp = 0L;
    public long CliGrpDataStamp = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetGrpAlterInfo)) {
            return false;
        }
        ReqGetGrpAlterInfo other = (ReqGetGrpAlterInfo) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.BeginSeq, other.BeginSeq)
                && JceUtil.equals(this.CliGrpListStamp, other.CliGrpListStamp)
                && JceUtil.equals(this.CliGrpArchStamp, other.CliGrpArchStamp)
                && JceUtil.equals(this.CliGrpDataStamp, other.CliGrpDataStamp);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                stHeader, BeginSeq, CliGrpListStamp, CliGrpArchStamp,
                CliGrpDataStamp
        });
    }

    /**
     * Each field is written, the header without a null check, so stHeader should be set before
     * calling this.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.BeginSeq, 1);
        out.write(this.CliGrpListStamp, 2);
        out.write(this.CliGrpArchStamp, 3);
        out.write(this.CliGrpDataStamp, 4);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // Tag 0 is read as required, so input lacking the header fails to decode instead of
        // leaving stHeader null.
        this.stHeader = in.read(cache_stHeader, 0, true);
        // Optional tags fall back to the field's current value: on a fresh object, input without
        // tag 1 leaves BeginSeq at 0.
        this.BeginSeq = in.read(this.BeginSeq, 1, false);
        this.CliGrpListStamp = in.read(this.CliGrpListStamp, 2, false);
        this.CliGrpArchStamp = in.read(this.CliGrpArchStamp, 3, false);
        this.CliGrpDataStamp = in.read(this.CliGrpDataStamp, 4, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.BeginSeq, "BeginSeq");
        displayer.display(this.CliGrpListStamp, "CliGrpListStamp");
        displayer.display(this.CliGrpArchStamp, "CliGrpArchStamp");
        displayer.display(this.CliGrpDataStamp, "CliGrpDataStamp");
    }
}
