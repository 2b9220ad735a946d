/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcReqGet, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package QQService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Polls for pushes: the bit mask of push ids (or the notify push id), the user, the online status
 * and a description of the device and network.
 */
public final class SvcReqGet extends JceStruct {
    public long pushIds = 0L;
    public long uin = 0L;
    public int status = 0;
    public long notifyPushId = 0L;
    public String model = "";

    public void setPushIds(long pushIds) {
        this.pushIds = pushIds;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNotifyPushId(long notifyPushId) {
        this.notifyPushId = notifyPushId;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcReqGet)) {
            return false;
        }
        SvcReqGet other = (SvcReqGet) o;
        return JceUtil.equals(this.pushIds, other.pushIds)
                && JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.notifyPushId, other.notifyPushId)
                && JceUtil.equals(this.model, other.model);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { pushIds, uin, status, notifyPushId, model });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.pushIds, 0);
        out.write(this.uin, 1);
        out.write(this.status, 2);
        out.write(this.notifyPushId, 3);
        if (this.model != null) {
            out.write(this.model, 4);
        }
    }

    public void readFrom(JceInputStream in) {
        this.pushIds = in.read(this.pushIds, 0, false);
        this.uin = in.read(this.uin, 1, false);
        this.status = in.read(this.status, 2, false);
        this.notifyPushId = in.read(this.notifyPushId, 3, false);
        this.model = in.readString(4, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.pushIds, "pushIds");
        displayer.display(this.uin, "uin");
        displayer.display(this.status, "status");
        displayer.display(this.notifyPushId, "notifyPushId");
        displayer.display(this.model, "model");
    }
}
