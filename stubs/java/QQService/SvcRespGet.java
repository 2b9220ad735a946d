/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcRespGet, which can't be had: only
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
 * Reply to SvcReqGet: the result (1 error), the seconds until the next poll and the pending pushes
 * by push id.
 */
public final class SvcRespGet extends JceStruct {
    static Map<Long, SvcMsgPush> cache_pushMsgs;

    public int result = 0;
    public int queryInterval = 0;
    public Map<Long, SvcMsgPush> pushMsgs = null;

    public int getResult() {
        return result;
    }

    public int getQueryInterval() {
        return queryInterval;
    }

    public Map<Long, SvcMsgPush> getPushMsgs() {
        return pushMsgs;
    }

    /**
     * The notify service's name for the result.
     */
    public int getRetCode() {
        return result;
    }

    /**
     * The notify service's name for the poll interval, in seconds.
     */
    public int getNextQueryInterval() {
        return queryInterval;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcRespGet)) {
            return false;
        }
        SvcRespGet other = (SvcRespGet) o;
        return JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.queryInterval, other.queryInterval)
                && JceUtil.equals(this.pushMsgs, other.pushMsgs);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { result, queryInterval, pushMsgs });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.result, 0);
        out.write(this.queryInterval, 1);
        if (this.pushMsgs != null) {
            out.write(this.pushMsgs, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.result = in.read(this.result, 0, false);
        this.queryInterval = in.read(this.queryInterval, 1, false);
        if (cache_pushMsgs == null) {
            Map<Long, SvcMsgPush> proto = new HashMap<Long, SvcMsgPush>();
            Long proto_k = Long.valueOf((long) 0);
            SvcMsgPush proto_v = new SvcMsgPush();
            proto.put(proto_k, proto_v);
            cache_pushMsgs = proto;
        }
        this.pushMsgs = (Map<Long, SvcMsgPush>) in.read(cache_pushMsgs, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.result, "result");
        displayer.display(this.queryInterval, "queryInterval");
        displayer.display(this.pushMsgs, "pushMsgs");
    }
}
