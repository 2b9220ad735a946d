/*
 * Builds the black-list lookup for specific users: a required ReqHeader at JCE tag 0 and the user
 * ids as a list of strings at tag 1. The list is omitted on write when it is null and is optional
 * on read. readFrom creates the shared header prototype and a one-element string list prototype on
 * its first call.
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
 * Asks which of the listed users are on the black list.
 */
public final class ReqGetBlackListByMid extends JceStruct {
    static ReqHeader cache_stHeader;
    static ArrayList<String> cache_List;

    public ReqHeader stHeader = null;
    /**
     * The list keeps the order in which it was filled, and duplicates are passed through as they
     * are.
     */
    public ArrayList<String> List = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetBlackListByMid)) {
            return false;
        }
        ReqGetBlackListByMid other = (ReqGetBlackListByMid) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.List, other.List);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, List });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        if (this.List != null) {
            out.write(this.List, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // The single empty string serves only as the element-type prototype for the reader. It is
        // shared by all instances.
        if (cache_List == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_List = proto;
        }
        // The false flag lets a request without tag 1 still decode.
        this.List = in.read(cache_List, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.List, "List");
    }
}
