/*
 * Holds one page of earlier one-to-one messages with a friend and converts it to and from the JCE
 * tagged wire format. writeTo and readFrom use the same tag numbers, 0 to 3, for the header,
 * friend id, message list and seek position, so a change to one must be mirrored in the other.
 * Decoding relies on class-wide template objects created on first use.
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
 * Earlier messages with one friend and the position to ask from next.
 */
public final class RespGetC2CRoamMsg extends JceStruct {
    /**
     * Class-wide templates handed to the stream when decoding; they are built lazily on the first
     * readFrom and shared by every instance.
     */
    static RespHeader cache_stHeader;
    static ArrayList<Msg> cache_C2CMsg;

    public RespHeader stHeader = null;
    public String FriMid = "";
    public ArrayList<Msg> C2CMsg = null;
    public long MsgSeek = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof RespGetC2CRoamMsg)) {
            return false;
        }
        RespGetC2CRoamMsg other = (RespGetC2CRoamMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.FriMid, other.FriMid)
                && JceUtil.equals(this.C2CMsg, other.C2CMsg)
                && JceUtil.equals(this.MsgSeek, other.MsgSeek);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, FriMid, C2CMsg, MsgSeek });
    }

    /**
     * The header is written under tag 0 with no check; the string and the list are left out when
     * null, and MsgSeek is written even when it is 0.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        if (this.FriMid != null) {
            out.write(this.FriMid, 1);
        }
        if (this.C2CMsg != null) {
            out.write(this.C2CMsg, 2);
        }
        out.write(this.MsgSeek, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new RespHeader();
        }
        // Tag 0 is read as required, so a reply without a header fails to decode; every other
        // field here is optional.
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.FriMid = in.readString(1, false);
        // The one-element list only tells the reader to decode each entry of tag 2 as a Msg.
        if (cache_C2CMsg == null) {
            ArrayList<Msg> proto = new ArrayList<Msg>();
            Msg proto_e = new Msg();
            proto.add(proto_e);
            cache_C2CMsg = proto;
        }
        this.C2CMsg = in.read(cache_C2CMsg, 2, false);
        // The current value is passed as the default, so a missing tag 3 leaves MsgSeek unchanged,
        // which is 0 on a fresh object.
        this.MsgSeek = in.read(this.MsgSeek, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.FriMid, "FriMid");
        displayer.display(this.C2CMsg, "C2CMsg");
        displayer.display(this.MsgSeek, "MsgSeek");
    }
}
