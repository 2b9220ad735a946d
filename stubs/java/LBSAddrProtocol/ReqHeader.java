/*
 * Stands in for the messaging SDK's protocol struct LBSAddrProtocol.ReqHeader, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package LBSAddrProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Header of a request to the location service: the kind of user id, the user id and the caller's
 * credentials.
 */
public final class ReqHeader extends JceStruct {
    public int eUinType = 0;
    public String strUin = "";
    public String strAuthName = "";
    public String strAuthPassword = "";

    public boolean equals(Object o) {
        if (!(o instanceof ReqHeader)) {
            return false;
        }
        ReqHeader other = (ReqHeader) o;
        return JceUtil.equals(this.eUinType, other.eUinType)
                && JceUtil.equals(this.strUin, other.strUin)
                && JceUtil.equals(this.strAuthName, other.strAuthName)
                && JceUtil.equals(this.strAuthPassword, other.strAuthPassword);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { eUinType, strUin, strAuthName, strAuthPassword });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.eUinType, 0);
        if (this.strUin != null) {
            out.write(this.strUin, 1);
        }
        if (this.strAuthName != null) {
            out.write(this.strAuthName, 2);
        }
        if (this.strAuthPassword != null) {
            out.write(this.strAuthPassword, 3);
        }
    }

    public void readFrom(JceInputStream in) {
        this.eUinType = in.read(this.eUinType, 0, false);
        this.strUin = in.readString(1, false);
        this.strAuthName = in.readString(2, false);
        this.strAuthPassword = in.readString(3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.eUinType, "eUinType");
        displayer.display(this.strUin, "strUin");
        displayer.display(this.strAuthName, "strAuthName");
        displayer.display(this.strAuthPassword, "strAuthPassword");
    }
}
