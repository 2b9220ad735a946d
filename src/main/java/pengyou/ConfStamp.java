/*
 * Holds a configuration type byte (tag 0) and its stamp (tag 1). writeTo always writes both, and
 * readFrom reads both as optional, passing the current values as defaults.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The stamp of one configuration type, as listed in RespConf.
 */
public final class ConfStamp extends JceStruct {
    public byte cConfType = 0;
    public long lStamp = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof ConfStamp)) {
            return false;
        }
        ConfStamp other = (ConfStamp) o;
        return JceUtil.equals(this.cConfType, other.cConfType)
                && JceUtil.equals(this.lStamp, other.lStamp);
    }

    public int hashCode() {
        // The byte and the long are boxed into the array, so the hash covers the same two fields
        // as equals.
        return Arrays.deepHashCode(new Object[] { cConfType, lStamp });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.cConfType, 0);
        out.write(this.lStamp, 1);
    }

    public void readFrom(JceInputStream in) {
        this.cConfType = in.read(this.cConfType, 0, false);
        this.lStamp = in.read(this.lStamp, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.cConfType, "cConfType");
        displayer.display(this.lStamp, "lStamp");
    }
}
