/*
 * Stands in for the messaging SDK's protocol struct KQQConfig.ClientRes, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package KQQConfig;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply of the configuration service: the command answered, its result and, for the server list
 * command, the list.
 */
public final class ClientRes extends JceStruct {
    static KQQConfigAdapter.GetServerListResV2 cache_stServerListV2;

    public int iCmdType = 0;
    public int iResult = 0;
    public KQQConfigAdapter.GetServerListResV2 stServerListV2 = null;

    public boolean equals(Object o) {
        if (!(o instanceof ClientRes)) {
            return false;
        }
        ClientRes other = (ClientRes) o;
        return JceUtil.equals(this.iCmdType, other.iCmdType)
                && JceUtil.equals(this.iResult, other.iResult)
                && JceUtil.equals(this.stServerListV2, other.stServerListV2);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { iCmdType, iResult, stServerListV2 });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.iCmdType, 0);
        out.write(this.iResult, 1);
        if (this.stServerListV2 != null) {
            out.write(this.stServerListV2, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.iCmdType = in.read(this.iCmdType, 0, false);
        this.iResult = in.read(this.iResult, 1, false);
        if (cache_stServerListV2 == null) {
            cache_stServerListV2 = new KQQConfigAdapter.GetServerListResV2();
        }
        this.stServerListV2 = (KQQConfigAdapter.GetServerListResV2) in.read(cache_stServerListV2, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iCmdType, "iCmdType");
        displayer.display(this.iResult, "iResult");
        displayer.display(this.stServerListV2, "stServerListV2");
    }
}
