/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcRespPush, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The client's acknowledgement of SvcReqPush: the result (0 received) and the user.
 */
public final class SvcRespPush extends JceStruct {
    public byte result = 0;
    public long uin = 0L;

    public void setResult(byte result) {
        this.result = result;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcRespPush)) {
            return false;
        }
        SvcRespPush other = (SvcRespPush) o;
        return JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.uin, other.uin);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { result, uin });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.result, 0);
        out.write(this.uin, 1);
    }

    public void readFrom(JceInputStream in) {
        this.result = in.read(this.result, 0, false);
        this.uin = in.read(this.uin, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.result, "result");
        displayer.display(this.uin, "uin");
    }
}
