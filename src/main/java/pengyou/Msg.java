/*
 * Encodes and decodes one one-to-one chat message with JCE tags 0 to 5: type, id, sender,
 * receiver, time and body. writeTo always emits tags 0 to 4 and adds the body only when it is not
 * null. readFrom requires tags 0 to 4 and reads tag 5 as optional, so a message without a body
 * still decodes. cache_strMsg is a byte-array prototype that readFrom creates once and that all
 * instances share.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A one-to-one chat message: type, id, sender and receiver, send time in whole seconds, and the
 * body (an encoded RichMsg for the rich type).
 */
public final class Msg extends JceStruct {
    static byte[] cache_strMsg;

    /**
     * The value compared against MsgType's wire values, for example 1 for a rich message, which
     * decides how strMsg is parsed.
     */
    public short shMsgType = 0;
    public int iMsgID = 0;
    public String strFromMid = "";
    public String strToMid = "";
    public int iMsgTime = 0;
    public byte[] strMsg = null;

    public boolean equals(Object o) {
        if (!(o instanceof Msg)) {
            return false;
        }
        Msg other = (Msg) o;
        return JceUtil.equals(this.shMsgType, other.shMsgType)
                && JceUtil.equals(this.iMsgID, other.iMsgID)
                && JceUtil.equals(this.strFromMid, other.strFromMid)
                && JceUtil.equals(this.strToMid, other.strToMid)
                && JceUtil.equals(this.iMsgTime, other.iMsgTime)
                && JceUtil.equals(this.strMsg, other.strMsg);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                shMsgType, iMsgID, strFromMid, strToMid, iMsgTime, strMsg
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.shMsgType, 0);
        out.write(this.iMsgID, 1);
        out.write(this.strFromMid, 2);
        out.write(this.strToMid, 3);
        out.write(this.iMsgTime, 4);
        // Only the body may be left out. Sender and receiver are written without a null check and
        // are required on read.
        if (this.strMsg != null) {
            out.write(this.strMsg, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        // Each true flag makes the tag mandatory, so a stream missing any of tags 0 to 4 fails to
        // decode.
        this.shMsgType = in.read(this.shMsgType, 0, true);
        this.iMsgID = in.read(this.iMsgID, 1, true);
        this.strFromMid = in.readString(2, true);
        this.strToMid = in.readString(3, true);
        this.iMsgTime = in.read(this.iMsgTime, 4, true);
        // The prototype is created on the first decode and reused by every Msg afterwards. It only
        // marks tag 5 as a byte array.
        if (cache_strMsg == null) {
            cache_strMsg = new byte[1];
            cache_strMsg[0] = 0;
        }
        this.strMsg = in.read(cache_strMsg, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.shMsgType, "shMsgType");
        displayer.display(this.iMsgID, "iMsgID");
        displayer.display(this.strFromMid, "strFromMid");
        displayer.display(this.strToMid, "strToMid");
        displayer.display(this.iMsgTime, "iMsgTime");
        displayer.display(this.strMsg, "strMsg");
    }
}
