/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcRespRegister2, which can't be
 * had: only the fields the app reads or writes, each under its own JCE tag.
 */
package QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply to SvcReqRegister2: the user and the messages waiting for each push id.
 */
public final class SvcRespRegister2 extends JceStruct {
    static Map<Long, String> cache_pushMsgs;

    public long uin = 0L;
    public Map<Long, String> pushMsgs = null;

    public Map<Long, String> getPushMsgs() {
        return pushMsgs;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcRespRegister2)) {
            return false;
        }
        SvcRespRegister2 other = (SvcRespRegister2) o;
        return JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.pushMsgs, other.pushMsgs);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { uin, pushMsgs });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.pushMsgs != null) {
            out.write(this.pushMsgs, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        if (cache_pushMsgs == null) {
            Map<Long, String> proto = new HashMap<Long, String>();
            Long proto_k = Long.valueOf((long) 0);
            String proto_v = "";
            proto.put(proto_k, proto_v);
            cache_pushMsgs = proto;
        }
        this.pushMsgs = (Map<Long, String>) in.read(cache_pushMsgs, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uin, "uin");
        displayer.display(this.pushMsgs, "pushMsgs");
    }
}
