/*
 * Converts the ordered list of message items to and from the JCE tagged format under tag 0, its
 * only field. A null list writes nothing, and on read the list is optional.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Body of a rich message: its items in order.
 */
public final class RichMsg extends JceStruct {
    /**
     * One-element template whose MsgItem tells the stream the type of each entry in tag 0.
     */
    static ArrayList<MsgItem> cache_VecMsg;

    public ArrayList<MsgItem> VecMsg = null;

    public boolean equals(Object o) {
        if (!(o instanceof RichMsg)) {
            return false;
        }
        RichMsg other = (RichMsg) o;
        return JceUtil.equals(this.VecMsg, other.VecMsg);
    }

    public int hashCode() {
        // Wrapping the list in an array lets deepHashCode hash its entries, matching equals, which
        // compares the list itself.
        return Arrays.deepHashCode(new Object[] { VecMsg });
    }

    public void writeTo(JceOutputStream out) {
        if (this.VecMsg != null) {
            out.write(this.VecMsg, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_VecMsg == null) {
            ArrayList<MsgItem> proto = new ArrayList<MsgItem>();
            MsgItem proto_e = new MsgItem();
            proto.add(proto_e);
            cache_VecMsg = proto;
        }
        this.VecMsg = in.read(cache_VecMsg, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.VecMsg, "VecMsg");
    }
}
