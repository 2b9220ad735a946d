/*
 * Stands in for the messaging SDK's protocol struct Security.ExchangeUinReq, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Asks the login server to exchange the account id: the exchange type and its data.
 */
public final class ExchangeUinReq extends JceStruct {
    static byte[] cache_data;

    public int type = 0;
    public byte[] data = null;

    public boolean equals(Object o) {
        if (!(o instanceof ExchangeUinReq)) {
            return false;
        }
        ExchangeUinReq other = (ExchangeUinReq) o;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.data, other.data);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { type, data });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        if (this.data != null) {
            out.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, false);
        if (cache_data == null) {
            cache_data = new byte[1];
            cache_data[0] = 0;
        }
        this.data = (byte[]) in.read(cache_data, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.data, "data");
    }
}
