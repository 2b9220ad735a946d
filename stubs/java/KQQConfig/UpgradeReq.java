/*
 * Stands in for the messaging SDK's protocol struct KQQConfig.UpgradeReq, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package KQQConfig;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks whether updates exist: the request type, the users, whether to force the check and the
 * applications.
 */
public final class UpgradeReq extends JceStruct {
    static ArrayList<String> cache_uinList;
    static ArrayList<Integer> cache_appIdList;

    public int type = 0;
    public ArrayList<String> uinList = null;
    public boolean flag = false;
    public ArrayList<Integer> appIdList = null;

    public boolean equals(Object o) {
        if (!(o instanceof UpgradeReq)) {
            return false;
        }
        UpgradeReq other = (UpgradeReq) o;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.uinList, other.uinList)
                && JceUtil.equals(this.flag, other.flag)
                && JceUtil.equals(this.appIdList, other.appIdList);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { type, uinList, flag, appIdList });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        if (this.uinList != null) {
            out.write(this.uinList, 1);
        }
        out.write(this.flag, 2);
        if (this.appIdList != null) {
            out.write(this.appIdList, 3);
        }
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, false);
        if (cache_uinList == null) {
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_uinList = proto;
        }
        this.uinList = (ArrayList<String>) in.read(cache_uinList, 1, false);
        this.flag = in.read(this.flag, 2, false);
        if (cache_appIdList == null) {
            ArrayList<Integer> proto = new ArrayList<Integer>();
            Integer proto_e = Integer.valueOf((int) 0);
            proto.add(proto_e);
            cache_appIdList = proto;
        }
        this.appIdList = (ArrayList<Integer>) in.read(cache_appIdList, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.uinList, "uinList");
        displayer.display(this.flag, "flag");
        displayer.display(this.appIdList, "appIdList");
    }
}
