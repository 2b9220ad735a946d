/*
 * Stands in for the messaging SDK's protocol struct KQQFS.HttpUploadResp, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package KQQFS;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply to an upload chunk: the reply code (0 done, 1 send more), the offset of the next chunk
 * and, when done, the file's key.
 */
public final class HttpUploadResp extends JceStruct {
    static byte[] cache_vFileKey;

    public int iReplyCode = 0;
    public int uFromPos = 0;
    public byte[] vFileKey = null;

    public boolean equals(Object o) {
        if (!(o instanceof HttpUploadResp)) {
            return false;
        }
        HttpUploadResp other = (HttpUploadResp) o;
        return JceUtil.equals(this.iReplyCode, other.iReplyCode)
                && JceUtil.equals(this.uFromPos, other.uFromPos)
                && JceUtil.equals(this.vFileKey, other.vFileKey);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { iReplyCode, uFromPos, vFileKey });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.iReplyCode, 0);
        out.write(this.uFromPos, 1);
        if (this.vFileKey != null) {
            out.write(this.vFileKey, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.iReplyCode = in.read(this.iReplyCode, 0, false);
        this.uFromPos = in.read(this.uFromPos, 1, false);
        if (cache_vFileKey == null) {
            cache_vFileKey = new byte[1];
            cache_vFileKey[0] = 0;
        }
        this.vFileKey = (byte[]) in.read(cache_vFileKey, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iReplyCode, "iReplyCode");
        displayer.display(this.uFromPos, "uFromPos");
        displayer.display(this.vFileKey, "vFileKey");
    }
}
