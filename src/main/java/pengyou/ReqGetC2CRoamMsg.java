/*
 * Builds the request for earlier one-to-one messages: a required ReqHeader at JCE tag 0, the
 * friend id FriMid at tag 1, the position MsgSeek as a long at tag 2, and the count MsgNum at tag
 * 3. Only FriMid is skipped on write, and only when it is null. All tags after the header are
 * optional on read, and the numbers fall back to their current values. readFrom creates the shared
 * header prototype on its first call.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for up to MsgNum earlier messages with one friend, from position MsgSeek back.
 */
public final class ReqGetC2CRoamMsg extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public String FriMid = "";
    public long MsgSeek = 0L;
    public int MsgNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetC2CRoamMsg)) {
            return false;
        }
        ReqGetC2CRoamMsg other = (ReqGetC2CRoamMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.FriMid, other.FriMid)
                && JceUtil.equals(this.MsgSeek, other.MsgSeek)
                && JceUtil.equals(this.MsgNum, other.MsgNum);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, FriMid, MsgSeek, MsgNum });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // A null friend id is left out, while the position and count are always written, even when
        // they are 0.
        if (this.FriMid != null) {
            out.write(this.FriMid, 1);
        }
        out.write(this.MsgSeek, 2);
        out.write(this.MsgNum, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // The false flag means a request without tag 1 still decodes.
        this.FriMid = in.readString(1, false);
        // Each missing numeric tag keeps the current field, which is 0 on a fresh object.
        this.MsgSeek = in.read(this.MsgSeek, 2, false);
        this.MsgNum = in.read(this.MsgNum, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.FriMid, "FriMid");
        displayer.display(this.MsgSeek, "MsgSeek");
        displayer.display(this.MsgNum, "MsgNum");
    }
}
