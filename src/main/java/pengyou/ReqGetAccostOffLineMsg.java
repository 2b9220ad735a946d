/*
 * Builds the request for stored stranger messages: a required ReqHeader at JCE tag 0 and the
 * message count iMsgNum at tag 1. The count is always written and is optional on read. readFrom
 * creates the header prototype once and shares it across instances.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks for up to iMsgNum stored stranger (accost) messages.
 */
public final class ReqGetAccostOffLineMsg extends JceStruct {
    static ReqHeader cache_stHeader;

    public ReqHeader stHeader = null;
    public int iMsgNum = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqGetAccostOffLineMsg)) {
            return false;
        }
        ReqGetAccostOffLineMsg other = (ReqGetAccostOffLineMsg) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.iMsgNum, other.iMsgNum);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { stHeader, iMsgNum });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        // The count is written even when it is 0.
        out.write(this.iMsgNum, 1);
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        this.stHeader = in.read(cache_stHeader, 0, true);
        // When tag 1 is absent, the current iMsgNum is kept, which is 0 on a fresh object.
        this.iMsgNum = in.read(this.iMsgNum, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.iMsgNum, "iMsgNum");
    }
}
