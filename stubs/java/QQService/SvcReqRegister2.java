/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcReqRegister2, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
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
 * Registers the client with the notify service: the type, the notify push id, the user and the
 * message key of each push id.
 */
public final class SvcReqRegister2 extends JceStruct {
    static Map<Long, String> cache_pushMsgKeys;

    public byte type = 0;
    public long notifyPushId = 0L;
    public long uin = 0L;
    public Map<Long, String> pushMsgKeys = null;

    public void setType(byte type) {
        this.type = type;
    }

    public void setNotifyPushId(long notifyPushId) {
        this.notifyPushId = notifyPushId;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setPushMsgKeys(Map<Long, String> pushMsgKeys) {
        this.pushMsgKeys = pushMsgKeys;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcReqRegister2)) {
            return false;
        }
        SvcReqRegister2 other = (SvcReqRegister2) o;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.notifyPushId, other.notifyPushId)
                && JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.pushMsgKeys, other.pushMsgKeys);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { type, notifyPushId, uin, pushMsgKeys });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.notifyPushId, 1);
        out.write(this.uin, 2);
        if (this.pushMsgKeys != null) {
            out.write(this.pushMsgKeys, 3);
        }
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, false);
        this.notifyPushId = in.read(this.notifyPushId, 1, false);
        this.uin = in.read(this.uin, 2, false);
        if (cache_pushMsgKeys == null) {
            Map<Long, String> proto = new HashMap<Long, String>();
            Long proto_k = Long.valueOf((long) 0);
            String proto_v = "";
            proto.put(proto_k, proto_v);
            cache_pushMsgKeys = proto;
        }
        this.pushMsgKeys = (Map<Long, String>) in.read(cache_pushMsgKeys, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.notifyPushId, "notifyPushId");
        displayer.display(this.uin, "uin");
        displayer.display(this.pushMsgKeys, "pushMsgKeys");
    }
}
