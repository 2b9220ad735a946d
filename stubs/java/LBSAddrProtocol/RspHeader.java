/*
 * Stands in for the messaging SDK's protocol struct LBSAddrProtocol.RspHeader, which can't be had:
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
 * Header of a reply of the location service: the result (0 success) and the error text.
 */
public final class RspHeader extends JceStruct {
    public int eResult = 0;
    public String strErrMsg = "";

    public boolean equals(Object o) {
        if (!(o instanceof RspHeader)) {
            return false;
        }
        RspHeader other = (RspHeader) o;
        return JceUtil.equals(this.eResult, other.eResult)
                && JceUtil.equals(this.strErrMsg, other.strErrMsg);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { eResult, strErrMsg });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.eResult, 0);
        if (this.strErrMsg != null) {
            out.write(this.strErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.eResult = in.read(this.eResult, 0, false);
        this.strErrMsg = in.readString(1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.eResult, "eResult");
        displayer.display(this.strErrMsg, "strErrMsg");
    }
}
