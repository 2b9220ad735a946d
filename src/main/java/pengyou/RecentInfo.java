/*
 * Encodes and decodes one recent-conversation entry with JCE tags 0 to 3: kind, friend id, group
 * id and last time. Every tag is read as optional. The numeric fields keep their current value
 * when their tag is missing. writeTo always emits the numbers and skips only a null strPYID.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One recent conversation: its kind (1 friend, 2 group), the friend's id or the group's id, and
 * the time of its last message.
 */
public final class RecentInfo extends JceStruct {
    /**
     * This value selects which of the two id fields is meaningful: strPYID for 1 and lGrpID for 2.
     * The other id still travels with its default value.
     */
    public int idType = 0;
    public String strPYID = "";
    public long lGrpID = 0L;
    public long recentTime = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof RecentInfo)) {
            return false;
        }
        RecentInfo other = (RecentInfo) o;
        return JceUtil.equals(this.idType, other.idType)
                && JceUtil.equals(this.strPYID, other.strPYID)
                && JceUtil.equals(this.lGrpID, other.lGrpID)
                && JceUtil.equals(this.recentTime, other.recentTime);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { idType, strPYID, lGrpID, recentTime });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.idType, 0);
        // Only the string can be omitted; lGrpID and recentTime are written even when they are 0,
        // for example for a friend entry.
        if (this.strPYID != null) {
            out.write(this.strPYID, 1);
        }
        out.write(this.lGrpID, 2);
        out.write(this.recentTime, 3);
    }

    public void readFrom(JceInputStream in) {
        // Each numeric read falls back to the current field, so on a fresh object a missing tag
        // reads as 0.
        this.idType = in.read(this.idType, 0, false);
        this.strPYID = in.readString(1, false);
        this.lGrpID = in.read(this.lGrpID, 2, false);
        this.recentTime = in.read(this.recentTime, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.idType, "idType");
        displayer.display(this.strPYID, "strPYID");
        displayer.display(this.lGrpID, "lGrpID");
        displayer.display(this.recentTime, "recentTime");
    }
}
