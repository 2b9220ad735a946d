/*
 * Stands in for the messaging SDK's protocol struct KQQConfig.ServerListInfo, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package KQQConfig;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Address of one server.
 */
public final class ServerListInfo extends JceStruct {
    public String sIP = "";
    public int iPort = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ServerListInfo)) {
            return false;
        }
        ServerListInfo other = (ServerListInfo) o;
        return JceUtil.equals(this.sIP, other.sIP)
                && JceUtil.equals(this.iPort, other.iPort);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { sIP, iPort });
    }

    public void writeTo(JceOutputStream out) {
        if (this.sIP != null) {
            out.write(this.sIP, 0);
        }
        out.write(this.iPort, 1);
    }

    public void readFrom(JceInputStream in) {
        this.sIP = in.readString(0, false);
        this.iPort = in.read(this.iPort, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sIP, "sIP");
        displayer.display(this.iPort, "iPort");
    }
}
