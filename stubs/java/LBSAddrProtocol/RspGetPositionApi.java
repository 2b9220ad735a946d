/*
 * Stands in for the messaging SDK's protocol struct LBSAddrProtocol.RspGetPositionApi, which can't
 * be had: only the fields the app reads or writes, each under its own JCE tag.
 */
package LBSAddrProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The position found, latitude and longitude in millionths of a degree.
 */
public final class RspGetPositionApi extends JceStruct {
    public int iLat = 0;
    public int iLon = 0;

    public boolean equals(Object o) {
        if (!(o instanceof RspGetPositionApi)) {
            return false;
        }
        RspGetPositionApi other = (RspGetPositionApi) o;
        return JceUtil.equals(this.iLat, other.iLat)
                && JceUtil.equals(this.iLon, other.iLon);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { iLat, iLon });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.iLat, 0);
        out.write(this.iLon, 1);
    }

    public void readFrom(JceInputStream in) {
        this.iLat = in.read(this.iLat, 0, false);
        this.iLon = in.read(this.iLon, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iLat, "iLat");
        displayer.display(this.iLon, "iLon");
    }
}
