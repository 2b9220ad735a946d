/*
 * Encodes a request header, an int set type and a list of user strings as JCE tags 0 to 2, and
 * decodes them in the same order. The list is written only when non-null and read as optional,
 * with a static one-element prototype giving the reader its element type.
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
 * Adds the listed users to the black list or removes them, as setType says.
 */
public final class ReqSetBlackList extends JceStruct {
    static ReqHeader cache_stHeader;
    /**
     * One-element prototype whose empty string entry tells the reader to decode tag 2 as a list of
     * strings.
     */
    static ArrayList<String> cache_blackList;

    public ReqHeader stHeader = null;
    public int setType = 0;
    /**
     * Null by default, so a new request omits tag 2 until a list is set.
     */
    public ArrayList<String> blackList = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqSetBlackList)) {
            return false;
        }
        ReqSetBlackList other = (ReqSetBlackList) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.setType, other.setType)
                && JceUtil.equals(this.blackList, other.blackList);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, setType, blackList });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.setType, 1);
        // A null list leaves tag 2 out of the output, which the reader sees as an absent optional
        // field.
        if (this.blackList != null) {
            out.write(this.blackList, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // Required read: input without the header fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        // An absent tag 1 leaves setType as it was, 0 on a new instance.
        this.setType = in.read(this.setType, 1, false);
        if (cache_blackList == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_blackList = proto;
        }
        this.blackList = in.read(cache_blackList, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.setType, "setType");
        displayer.display(this.blackList, "blackList");
    }
}
