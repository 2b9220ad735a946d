/*
 * Holds an address string (tag 0) and a port (tag 1). Both are read as optional, and equals and
 * hashCode cover both.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Address of the file server from the server configuration.
 */
public final class FileSvrConf extends JceStruct {
    public String strIP = "";
    public int iPort = 0;

    public boolean equals(Object o) {
        if (!(o instanceof FileSvrConf)) {
            return false;
        }
        FileSvrConf other = (FileSvrConf) o;
        return JceUtil.equals(this.strIP, other.strIP)
                && JceUtil.equals(this.iPort, other.iPort);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { strIP, iPort });
    }

    public void writeTo(JceOutputStream out) {
        // Only strIP can be skipped; iPort is always written, so a port of 0 is still sent.
        if (this.strIP != null) {
            out.write(this.strIP, 0);
        }
        out.write(this.iPort, 1);
    }

    public void readFrom(JceInputStream in) {
        this.strIP = in.readString(0, false);
        // The current port is the default when tag 1 is missing.
        this.iPort = in.read(this.iPort, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.strIP, "strIP");
        displayer.display(this.iPort, "iPort");
    }
}
