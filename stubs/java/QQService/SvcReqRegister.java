/*
 * Stands in for the messaging SDK's protocol struct QQService.SvcReqRegister, which can't be had:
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
 * Registers the client for pushes: the operation (0 register), the bit mask of push ids, the user,
 * the online status and the push mode, switch and extra value.
 */
public final class SvcReqRegister extends JceStruct {
    public byte operation = 0;
    public long pushIds = 0L;
    public long uin = 0L;
    public int status = 0;
    public byte pushMode = 0;
    public byte pushEnable = 0;
    public long pushExtra = 0L;

    public void setOperation(byte operation) {
        this.operation = operation;
    }

    public void setPushIds(long pushIds) {
        this.pushIds = pushIds;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcReqRegister)) {
            return false;
        }
        SvcReqRegister other = (SvcReqRegister) o;
        return JceUtil.equals(this.operation, other.operation)
                && JceUtil.equals(this.pushIds, other.pushIds)
                && JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.pushMode, other.pushMode)
                && JceUtil.equals(this.pushEnable, other.pushEnable)
                && JceUtil.equals(this.pushExtra, other.pushExtra);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                operation, pushIds, uin, status, pushMode, pushEnable, pushExtra
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.operation, 0);
        out.write(this.pushIds, 1);
        out.write(this.uin, 2);
        out.write(this.status, 3);
        out.write(this.pushMode, 4);
        out.write(this.pushEnable, 5);
        out.write(this.pushExtra, 6);
    }

    public void readFrom(JceInputStream in) {
        this.operation = in.read(this.operation, 0, false);
        this.pushIds = in.read(this.pushIds, 1, false);
        this.uin = in.read(this.uin, 2, false);
        this.status = in.read(this.status, 3, false);
        this.pushMode = in.read(this.pushMode, 4, false);
        this.pushEnable = in.read(this.pushEnable, 5, false);
        this.pushExtra = in.read(this.pushExtra, 6, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.operation, "operation");
        displayer.display(this.pushIds, "pushIds");
        displayer.display(this.uin, "uin");
        displayer.display(this.status, "status");
        displayer.display(this.pushMode, "pushMode");
        displayer.display(this.pushEnable, "pushEnable");
        displayer.display(this.pushExtra, "pushExtra");
    }
}
