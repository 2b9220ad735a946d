/*
 * Holds a group id (tag 0) and a list of change items (tag 1). The id is always written, while the
 * list is written only when non-null. Both are read as optional, and the list is read through a
 * template whose sample element is a GrpInfoItem.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The changes of one group, as typed items.
 */
public final class GrpAlterInfo extends JceStruct {
    /**
     * Shared template for the item list, made lazily on the first read.
     */
    static ArrayList<GrpInfoItem> cache_AlterInfo;

    public long GrpId = 0L;
    public ArrayList<GrpInfoItem> AlterInfo = null;

    public boolean equals(Object o) {
        if (!(o instanceof GrpAlterInfo)) {
            return false;
        }
        GrpAlterInfo other = (GrpAlterInfo) o;
        return JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.AlterInfo, other.AlterInfo);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { GrpId, AlterInfo });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.GrpId, 0);
        if (this.AlterInfo != null) {
            out.write(this.AlterInfo, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.GrpId = in.read(this.GrpId, 0, false);
        if (cache_AlterInfo == null) {
            ArrayList<GrpInfoItem> proto = new ArrayList<GrpInfoItem>();
            // The sample item tells the reader to decode each element as a GrpInfoItem.
            GrpInfoItem proto_e = new GrpInfoItem();
            proto.add(proto_e);
            cache_AlterInfo = proto;
        }
        this.AlterInfo = in.read(cache_AlterInfo, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.AlterInfo, "AlterInfo");
    }
}
