/*
 * Encodes a response header, a list of user strings and two ints, Total and Seek, as JCE tags 0 to
 * 3. The list is written only when non-null, but both ints are written in every case, each under
 * its own tag. readFrom requires only the header and rebuilds the list through a static
 * one-element prototype.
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
 * One page of the black list, the list's total size and the position of the next page.
 */
public final class RespGetBlackList extends JceStruct {
    static RespHeader cache_stHeader;
    /**
     * One-element prototype whose empty string entry tells the reader to decode tag 1 as a list of
     * strings.
     */
    static ArrayList<String> cache_blackList;

    public RespHeader stHeader = null;
    public ArrayList<String> blackList = null;
    public int Total = 0;
    public int Seek = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetBlackList)) {
            return false;
        }
        RespGetBlackList other = (RespGetBlackList) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.blackList, other.blackList)
                && JceUtil.equals(this.Total, other.Total)
                && JceUtil.equals(this.Seek, other.Seek);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, blackList, Total, Seek });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null list leaves tag 1 out; Total and Seek are still written at tags 2 and 3.
        if (this.blackList != null) {
            out.write(this.blackList, 1);
        }
        out.write(this.Total, 2);
        out.write(this.Seek, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        // Required read: input without the header fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        if (cache_blackList == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_blackList = proto;
        }
        this.blackList = in.read(cache_blackList, 1, false);
        // Both ints are optional and keep their current values when absent, for example Total 0
        // and Seek 0 on a new instance.
        this.Total = in.read(this.Total, 2, false);
        this.Seek = in.read(this.Seek, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.blackList, "blackList");
        displayer.display(this.Total, "Total");
        displayer.display(this.Seek, "Seek");
    }
}
