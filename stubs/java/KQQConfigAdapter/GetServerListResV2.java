/*
 * Stands in for the messaging SDK's protocol struct KQQConfigAdapter.GetServerListResV2, which
 * can't be had: only the fields the app reads or writes, each under its own JCE tag.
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
 * The picture and file servers: one list for mobile networks, one for wifi, and the time of the
 * list.
 */
public final class GetServerListResV2 extends JceStruct {
    static ArrayList<KQQConfig.ServerListInfo> cache_vServerList;
    static ArrayList<KQQConfig.ServerListInfo> cache_vWifiServerList;

    public ArrayList<KQQConfig.ServerListInfo> vServerList = null;
    public ArrayList<KQQConfig.ServerListInfo> vWifiServerList = null;
    public int iLastTime = 0;

    public boolean equals(Object o) {
        if (!(o instanceof GetServerListResV2)) {
            return false;
        }
        GetServerListResV2 other = (GetServerListResV2) o;
        return JceUtil.equals(this.vServerList, other.vServerList)
                && JceUtil.equals(this.vWifiServerList, other.vWifiServerList)
                && JceUtil.equals(this.iLastTime, other.iLastTime);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vServerList, vWifiServerList, iLastTime });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vServerList != null) {
            out.write(this.vServerList, 0);
        }
        if (this.vWifiServerList != null) {
            out.write(this.vWifiServerList, 1);
        }
        out.write(this.iLastTime, 2);
    }

    public void readFrom(JceInputStream in) {
        if (cache_vServerList == null) {
            ArrayList<KQQConfig.ServerListInfo> proto = new ArrayList<KQQConfig.ServerListInfo>();
            KQQConfig.ServerListInfo proto_e = new KQQConfig.ServerListInfo();
            proto.add(proto_e);
            cache_vServerList = proto;
        }
        this.vServerList = (ArrayList<KQQConfig.ServerListInfo>) in.read(cache_vServerList, 0, false);
        if (cache_vWifiServerList == null) {
            ArrayList<KQQConfig.ServerListInfo> proto = new ArrayList<KQQConfig.ServerListInfo>();
            KQQConfig.ServerListInfo proto_e = new KQQConfig.ServerListInfo();
            proto.add(proto_e);
            cache_vWifiServerList = proto;
        }
        this.vWifiServerList = (ArrayList<KQQConfig.ServerListInfo>) in.read(cache_vWifiServerList, 1, false);
        this.iLastTime = in.read(this.iLastTime, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vServerList, "vServerList");
        displayer.display(this.vWifiServerList, "vWifiServerList");
        displayer.display(this.iLastTime, "iLastTime");
    }
}
