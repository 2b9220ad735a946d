/*
 * Holds a list of member entries on tag 0 and an int bit field on tag 1. The list is written only
 * when non-null, while the int is always written. Both are read as optional, and the list is
 * decoded through a shared template whose sample element is a GrpMemberNature.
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
 * Management pack for changing members' roles; NatureValidBit says which part of each nature is
 * valid.
 */
public final class GrpMemberNatureAlter extends JceStruct {
    /**
     * Template for the member list read, created on the first read and shared by all instances.
     */
    static ArrayList<GrpMemberNature> cache_vGrpMemberNature;

    public ArrayList<GrpMemberNature> vGrpMemberNature = null;
    public int NatureValidBit = 0;

    public boolean equals(Object o) {
        if (!(o instanceof GrpMemberNatureAlter)) {
            return false;
        }
        GrpMemberNatureAlter other = (GrpMemberNatureAlter) o;
        return JceUtil.equals(this.vGrpMemberNature, other.vGrpMemberNature)
                && JceUtil.equals(this.NatureValidBit, other.NatureValidBit);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vGrpMemberNature, NatureValidBit });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vGrpMemberNature != null) {
            out.write(this.vGrpMemberNature, 0);
        }
        // Always written, so a bit field of 0 is still sent.
        out.write(this.NatureValidBit, 1);
    }

    public void readFrom(JceInputStream in) {
        if (cache_vGrpMemberNature == null) {
            ArrayList<GrpMemberNature> proto = new ArrayList<GrpMemberNature>();
            // The sample entry tells the reader to decode each element as a GrpMemberNature.
            GrpMemberNature proto_e = new GrpMemberNature();
            proto.add(proto_e);
            cache_vGrpMemberNature = proto;
        }
        this.vGrpMemberNature = in.read(cache_vGrpMemberNature, 0, false);
        this.NatureValidBit = in.read(this.NatureValidBit, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vGrpMemberNature, "vGrpMemberNature");
        displayer.display(this.NatureValidBit, "NatureValidBit");
    }
}
