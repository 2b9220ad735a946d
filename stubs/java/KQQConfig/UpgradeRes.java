/*
 * Stands in for the messaging SDK's protocol struct KQQConfig.UpgradeRes, which can't be had: only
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
 * Reply to UpgradeReq: one UpgradeInfo per application with an update.
 */
public final class UpgradeRes extends JceStruct {
    static ArrayList<UpgradeInfo> cache_upgradeInfoList;

    public ArrayList<UpgradeInfo> upgradeInfoList = null;

    public ArrayList<UpgradeInfo> getUpgradeInfoList() {
        return upgradeInfoList;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UpgradeRes)) {
            return false;
        }
        UpgradeRes other = (UpgradeRes) o;
        return JceUtil.equals(this.upgradeInfoList, other.upgradeInfoList);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { upgradeInfoList });
    }

    public void writeTo(JceOutputStream out) {
        if (this.upgradeInfoList != null) {
            out.write(this.upgradeInfoList, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_upgradeInfoList == null) {
            ArrayList<UpgradeInfo> proto = new ArrayList<UpgradeInfo>();
            UpgradeInfo proto_e = new UpgradeInfo();
            proto.add(proto_e);
            cache_upgradeInfoList = proto;
        }
        this.upgradeInfoList = (ArrayList<UpgradeInfo>) in.read(cache_upgradeInfoList, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.upgradeInfoList, "upgradeInfoList");
    }
}
