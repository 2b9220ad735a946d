/*
 * Builds the status query for a list of user ids. The request header goes at JCE tag 0 and is
 * required on read; the id list goes at tag 1 and is optional. readFrom lazily creates two shared
 * prototypes, a ReqHeader and a one-element string list, which tell the reader what to decode at
 * those tags.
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
 * Asks for the online status of the listed users.
 */
public final class ReqBatchGetUserStatus extends JceStruct {
    /**
     * Prototypes used only by readFrom, built on its first call and shared by all instances.
     */
    static ReqHeader cache_stHeader;
    static ArrayList<String> cache_vUserID;

    public ReqHeader stHeader = null;
    public ArrayList<String> vUserID = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqBatchGetUserStatus)) {
            return false;
        }
        ReqBatchGetUserStatus other = (ReqBatchGetUserStatus) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.vUserID, other.vUserID);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, vUserID });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null list is left out, and readFrom tolerates its absence. An empty list is still
        // written.
        if (this.vUserID != null) {
            out.write(this.vUserID, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // The single empty-string element gives the reader the element type of the list. It is not
        // part of any decoded result.
        if (cache_vUserID == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_vUserID = proto;
        }
        this.vUserID = in.read(cache_vUserID, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.vUserID, "vUserID");
    }
}
