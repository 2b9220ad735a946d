/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcMsgInfo, which can't be had: only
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
 * One message entry of a push, as named values.
 */
public final class SvcMsgInfo extends JceStruct {
    static Map<String, String> cache_msgInfos;

    public Map<String, String> msgInfos = null;

    public boolean equals(Object o) {
        if (!(o instanceof SvcMsgInfo)) {
            return false;
        }
        SvcMsgInfo other = (SvcMsgInfo) o;
        return JceUtil.equals(this.msgInfos, other.msgInfos);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { msgInfos });
    }

    public void writeTo(JceOutputStream out) {
        if (this.msgInfos != null) {
            out.write(this.msgInfos, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_msgInfos == null) {
            Map<String, String> proto = new HashMap<String, String>();
            String proto_k = "";
            String proto_v = "";
            proto.put(proto_k, proto_v);
            cache_msgInfos = proto;
        }
        this.msgInfos = (Map<String, String>) in.read(cache_msgInfos, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.msgInfos, "msgInfos");
    }
}
