/*
 * Stands in for the messaging SDK's protocol struct Security.CustomSigContent, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One signature: its type (0 the login signature) and content.
 */
public final class CustomSigContent extends JceStruct {
    static byte[] cache_SigContent;

    public long ulSigType = 0L;
    public byte[] SigContent = null;

    public boolean equals(Object o) {
        if (!(o instanceof CustomSigContent)) {
            return false;
        }
        CustomSigContent other = (CustomSigContent) o;
        return JceUtil.equals(this.ulSigType, other.ulSigType)
                && JceUtil.equals(this.SigContent, other.SigContent);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { ulSigType, SigContent });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.ulSigType, 0);
        if (this.SigContent != null) {
            out.write(this.SigContent, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.ulSigType = in.read(this.ulSigType, 0, false);
        if (cache_SigContent == null) {
            cache_SigContent = new byte[1];
            cache_SigContent[0] = 0;
        }
        this.SigContent = (byte[]) in.read(cache_SigContent, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ulSigType, "ulSigType");
        displayer.display(this.SigContent, "SigContent");
    }
}
