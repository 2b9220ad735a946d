/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcReqPush, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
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
 * Pushes sent by the server: the pushes by push id and the command to acknowledge under (empty for
 * the default). The push service names the command pushCmd, the notify service cmd; both hold the
 * value of tag 1.
 */
public final class SvcReqPush extends JceStruct {
    static Map<Long, SvcMsgPush> cache_pushMsgs;

    public Map<Long, SvcMsgPush> pushMsgs = null;
    public String pushCmd = "";
    /**
     * Same value as pushCmd, read under the notify service's name.
     */
    public String cmd = "";

    public Map<Long, SvcMsgPush> getPushMsgs() {
        return pushMsgs;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcReqPush)) {
            return false;
        }
        SvcReqPush other = (SvcReqPush) o;
        return JceUtil.equals(this.pushMsgs, other.pushMsgs)
                && JceUtil.equals(this.pushCmd, other.pushCmd);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { pushMsgs, pushCmd });
    }

    public void writeTo(JceOutputStream out) {
        if (this.pushMsgs != null) {
            out.write(this.pushMsgs, 0);
        }
        if (this.pushCmd != null) {
            out.write(this.pushCmd, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_pushMsgs == null) {
            Map<Long, SvcMsgPush> proto = new HashMap<Long, SvcMsgPush>();
            Long proto_k = Long.valueOf((long) 0);
            SvcMsgPush proto_v = new SvcMsgPush();
            proto.put(proto_k, proto_v);
            cache_pushMsgs = proto;
        }
        this.pushMsgs = (Map<Long, SvcMsgPush>) in.read(cache_pushMsgs, 0, false);
        this.pushCmd = in.readString(1, false);
        this.cmd = this.pushCmd;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.pushMsgs, "pushMsgs");
        displayer.display(this.pushCmd, "pushCmd");
    }
}
