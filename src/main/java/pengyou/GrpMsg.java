/*
 * Encodes and decodes one group chat message with JCE tags 0 to 5, in the order type, id, sender,
 * group, time, body. Tags 0 to 4 are mandatory: writeTo always emits them, and readFrom passes
 * true for them so that decoding fails when one is missing. Only the body at tag 5 may be absent.
 * cache_strMsg is a shared byte-array prototype that readFrom creates once and uses for every
 * later decode.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A group chat message: type, id, sender, group, send time in whole seconds, and the body (an
 * encoded RichMsg for the rich type, an encoded GrpMngNotify for a group notification).
 */
public final class GrpMsg extends JceStruct {
    static byte[] cache_strMsg;

    public short shMsgType = 0;
    public int GrpMsgID = 0;
    public String lFromMid = "";
    public long lGrpId = 0L;
    /**
     * An int of whole seconds: writeTo and readFrom carry it as tag 4 with no conversion.
     */
    public int iMsgTime = 0;
    public byte[] strMsg = null;

    public boolean equals(Object o) {
        if (!(o instanceof GrpMsg)) {
            return false;
        }
        GrpMsg other = (GrpMsg) o;
        return JceUtil.equals(this.shMsgType, other.shMsgType)
                && JceUtil.equals(this.GrpMsgID, other.GrpMsgID)
                && JceUtil.equals(this.lFromMid, other.lFromMid)
                && JceUtil.equals(this.lGrpId, other.lGrpId)
                && JceUtil.equals(this.iMsgTime, other.iMsgTime)
                && JceUtil.equals(this.strMsg, other.strMsg);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                shMsgType, GrpMsgID, lFromMid, lGrpId, iMsgTime, strMsg
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.shMsgType, 0);
        out.write(this.GrpMsgID, 1);
        out.write(this.lFromMid, 2);
        out.write(this.lGrpId, 3);
        out.write(this.iMsgTime, 4);
        // A null body is simply omitted; for example, a message with strMsg null encodes only tags
        // 0 to 4, and it still decodes.
        if (this.strMsg != null) {
            out.write(this.strMsg, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        // The true flag makes tags 0 to 4 required, so a stream without them fails here instead of
        // keeping the defaults.
        this.shMsgType = in.read(this.shMsgType, 0, true);
        this.GrpMsgID = in.read(this.GrpMsgID, 1, true);
        this.lFromMid = in.readString(2, true);
        this.lGrpId = in.read(this.lGrpId, 3, true);
        this.iMsgTime = in.read(this.iMsgTime, 4, true);
        // Built on the first decode and shared by all instances; its single byte only marks tag 5
        // as a byte array.
        if (cache_strMsg == null) {
            cache_strMsg = new byte[1];
            cache_strMsg[0] = 0;
        }
        this.strMsg = in.read(cache_strMsg, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.shMsgType, "shMsgType");
        displayer.display(this.GrpMsgID, "GrpMsgID");
        displayer.display(this.lFromMid, "lFromMid");
        displayer.display(this.lGrpId, "lGrpId");
        displayer.display(this.iMsgTime, "iMsgTime");
        displayer.display(this.strMsg, "strMsg");
    }
}
