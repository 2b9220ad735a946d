/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcRespRegister, which can't be had:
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
 * Reply to SvcReqRegister: the user and the result (0 success).
 */
public final class SvcRespRegister extends JceStruct {
    public long uin = 0L;
    public byte result = 0;

    public boolean equals(Object o) {
        if (!(o instanceof SvcRespRegister)) {
            return false;
        }
        SvcRespRegister other = (SvcRespRegister) o;
        return JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.result, other.result);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { uin, result });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.result, 1);
    }

    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.result = in.read(this.result, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uin, "uin");
        displayer.display(this.result, "result");
    }
}
