/*
 * Builds the request for one page of the black list: a required ReqHeader at JCE tag 0, then the
 * page size Num at tag 1 and the start position Seek at tag 2. writeTo always emits both numbers.
 * readFrom reads them as optional, falling back to the field values. The header prototype is
 * created on the first decode and shared.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for one page of the black list: Num entries from position Seek.
 */
public final class ReqGetBlackList extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public int Num = 0;
    public int Seek = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetBlackList)) {
            return false;
        }
        ReqGetBlackList other = (ReqGetBlackList) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.Num, other.Num)
                && JceUtil.equals(this.Seek, other.Seek);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, Num, Seek });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // Both numbers go out even when they are 0, so the receiver always sees an explicit page
        // size and position.
        out.write(this.Num, 1);
        out.write(this.Seek, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // A missing tag falls back to the current field, which is 0 on a fresh object.
        this.Num = in.read(this.Num, 1, false);
        this.Seek = in.read(this.Seek, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.Num, "Num");
        displayer.display(this.Seek, "Seek");
    }
}
