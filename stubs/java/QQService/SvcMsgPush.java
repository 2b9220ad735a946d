/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcMsgPush, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One push: its message entries.
 */
public final class SvcMsgPush extends JceStruct {
    static ArrayList<SvcMsgInfo> cache_vecMsgInfos;

    public ArrayList<SvcMsgInfo> vecMsgInfos = null;

    public boolean equals(Object o) {
        if (!(o instanceof SvcMsgPush)) {
            return false;
        }
        SvcMsgPush other = (SvcMsgPush) o;
        return JceUtil.equals(this.vecMsgInfos, other.vecMsgInfos);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vecMsgInfos });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vecMsgInfos != null) {
            out.write(this.vecMsgInfos, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_vecMsgInfos == null) {
            ArrayList<SvcMsgInfo> proto = new ArrayList<SvcMsgInfo>();
            SvcMsgInfo proto_e = new SvcMsgInfo();
            proto.add(proto_e);
            cache_vecMsgInfos = proto;
        }
        this.vecMsgInfos = (ArrayList<SvcMsgInfo>) in.read(cache_vecMsgInfos, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vecMsgInfos, "vecMsgInfos");
    }
}
