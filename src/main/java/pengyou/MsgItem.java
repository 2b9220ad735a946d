/*
 * Encodes and decodes one rich-message item as a JCE struct: the kind byte at tag 0 and the
 * content bytes at tag 1. The kind is required on read, and the content is optional and skipped on
 * write when it is null. cache_MsgContent is a shared one-byte prototype that readFrom creates on
 * its first call.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One item of a rich message: its kind (text, picture, voice...) and its content bytes.
 */
public final class MsgItem extends JceStruct {
    static byte[] cache_MsgContent;

    public byte cType = 0;
    public byte[] MsgContent = null;

    public boolean equals(Object o) {
        if (!(o instanceof MsgItem)) {
            return false;
        }
        MsgItem other = (MsgItem) o;
        return JceUtil.equals(this.cType, other.cType)
                && JceUtil.equals(this.MsgContent, other.MsgContent);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { cType, MsgContent });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.cType, 0);
        if (this.MsgContent != null) {
            out.write(this.MsgContent, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        // The item fails to decode when tag 0 is missing, because its kind decides how MsgContent
        // is read.
        this.cType = in.read(this.cType, 0, true);
        // The one-byte prototype only tells the reader that tag 1 is a byte array, and it is
        // shared across all items.
        if (cache_MsgContent == null) {
            cache_MsgContent = new byte[1];
            cache_MsgContent[0] = 0;
        }
        this.MsgContent = in.read(cache_MsgContent, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.cType, "cType");
        displayer.display(this.MsgContent, "MsgContent");
    }
}
