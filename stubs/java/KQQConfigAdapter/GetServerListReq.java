/*
 * Stands in for the messaging SDK's protocol struct KQQConfigAdapter.GetServerListReq, which can't
 * be had: only the fields the app reads or writes, each under its own JCE tag.
 */
package KQQConfigAdapter;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for the picture and file servers: the users and the time of the list the client holds.
 */
public final class GetServerListReq extends JceStruct {
    static ArrayList<String> cache_vUin;

    public ArrayList<String> vUin = null;
    public int iLastTime = 0;

    public boolean equals(Object o) {
        if (!(o instanceof GetServerListReq)) {
            return false;
        }
        GetServerListReq other = (GetServerListReq) o;
        return JceUtil.equals(this.vUin, other.vUin)
                && JceUtil.equals(this.iLastTime, other.iLastTime);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vUin, iLastTime });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vUin != null) {
            out.write(this.vUin, 0);
        }
        out.write(this.iLastTime, 1);
    }

    public void readFrom(JceInputStream in) {
        if (cache_vUin == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_vUin = proto;
        }
        this.vUin = (ArrayList<String>) in.read(cache_vUin, 0, false);
        this.iLastTime = in.read(this.iLastTime, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vUin, "vUin");
        displayer.display(this.iLastTime, "iLastTime");
    }
}
