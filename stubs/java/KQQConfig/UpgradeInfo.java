/*
 * Stands in for the messaging SDK's protocol struct KQQConfig.UpgradeInfo, which can't be had:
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
 * An update of one application: its id, the kind of update, the new version, where to get it and
 * the text to show.
 */
public final class UpgradeInfo extends JceStruct {
    public int appId = 0;
    public int upgradeType = 0;
    public String newVersion = "";
    public String url = "";
    public String title = "";
    public String description = "";

    public boolean equals(Object o) {
        if (!(o instanceof UpgradeInfo)) {
            return false;
        }
        UpgradeInfo other = (UpgradeInfo) o;
        return JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.upgradeType, other.upgradeType)
                && JceUtil.equals(this.newVersion, other.newVersion)
                && JceUtil.equals(this.url, other.url)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.description, other.description);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                appId, upgradeType, newVersion, url, title, description
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.appId, 0);
        out.write(this.upgradeType, 1);
        if (this.newVersion != null) {
            out.write(this.newVersion, 2);
        }
        if (this.url != null) {
            out.write(this.url, 3);
        }
        if (this.title != null) {
            out.write(this.title, 4);
        }
        if (this.description != null) {
            out.write(this.description, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        this.appId = in.read(this.appId, 0, false);
        this.upgradeType = in.read(this.upgradeType, 1, false);
        this.newVersion = in.readString(2, false);
        this.url = in.readString(3, false);
        this.title = in.readString(4, false);
        this.description = in.readString(5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.appId, "appId");
        displayer.display(this.upgradeType, "upgradeType");
        displayer.display(this.newVersion, "newVersion");
        displayer.display(this.url, "url");
        displayer.display(this.title, "title");
        displayer.display(this.description, "description");
    }
}
