/*
 * Holds four fields on tags 0 to 3. All are read as optional, and equals and hashCode include
 * every one of them.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The data of one group: id, name, member count and data stamp.
 */
public final class GrpData extends JceStruct {
    public long GrpId = 0L;
    public String GrpName = "";
    public int GrpMemberNum = 0;
    public int GrpDataStamp = 0;

    public boolean equals(Object o) {
        if (!(o instanceof GrpData)) {
            return false;
        }
        GrpData other = (GrpData) o;
        return JceUtil.equals(this.GrpId, other.GrpId)
                && JceUtil.equals(this.GrpName, other.GrpName)
                && JceUtil.equals(this.GrpMemberNum, other.GrpMemberNum)
                && JceUtil.equals(this.GrpDataStamp, other.GrpDataStamp);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { GrpId, GrpName, GrpMemberNum, GrpDataStamp });
    }

    /**
     * Only GrpName can be skipped, when it is null; the three numbers are always written, even
     * when 0.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.GrpId, 0);
        if (this.GrpName != null) {
            out.write(this.GrpName, 1);
        }
        out.write(this.GrpMemberNum, 2);
        out.write(this.GrpDataStamp, 3);
    }

    public void readFrom(JceInputStream in) {
        this.GrpId = in.read(this.GrpId, 0, false);
        // Reading string tag 1 as optional keeps a stream without a name readable.
        this.GrpName = in.readString(1, false);
        this.GrpMemberNum = in.read(this.GrpMemberNum, 2, false);
        // The current stamp is the default when tag 3 is absent.
        this.GrpDataStamp = in.read(this.GrpDataStamp, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.GrpId, "GrpId");
        displayer.display(this.GrpName, "GrpName");
        displayer.display(this.GrpMemberNum, "GrpMemberNum");
        displayer.display(this.GrpDataStamp, "GrpDataStamp");
    }
}
