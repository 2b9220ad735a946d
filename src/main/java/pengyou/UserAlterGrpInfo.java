/*
 * Holds the list of per-group changes together with three 64-bit server stamps, and converts them
 * to and from the JCE tagged format under tags 0 to 3. It has no header, so every field is
 * optional on read and the stamps keep their current values when absent. The change list's element
 * type comes from a lazily built one-element template.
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
 * The changes of a user's groups: one GrpAlterInfo per changed group and the server's list, member
 * and data stamps.
 */
public final class UserAlterGrpInfo extends JceStruct {
    /**
     * Template list; its GrpAlterInfo element fixes the type of each decoded entry under tag 0.
     */
    static ArrayList<GrpAlterInfo> cache_UsrAlterGrpInfo;

    public ArrayList<GrpAlterInfo> UsrAlterGrpInfo = null;
    public long GrpListStamp = 0L;
    public long SvrGrpArchStamp = 0L;
    public long SvrGrpDataStamp = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof UserAlterGrpInfo)) {
            return false;
        }
        UserAlterGrpInfo other = (UserAlterGrpInfo) o;
        return JceUtil.equals(this.UsrAlterGrpInfo, other.UsrAlterGrpInfo)
                && JceUtil.equals(this.GrpListStamp, other.GrpListStamp)
                && JceUtil.equals(this.SvrGrpArchStamp, other.SvrGrpArchStamp)
                && JceUtil.equals(this.SvrGrpDataStamp, other.SvrGrpDataStamp);
    }

    /**
     * Uses the same four fields as equals, with the long stamps boxed, so equal objects hash
     * alike.
     */
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                UsrAlterGrpInfo, GrpListStamp, SvrGrpArchStamp, SvrGrpDataStamp
        });
    }

    /**
     * Only the list is dropped when null; the three stamps are written even when 0.
     */
    public void writeTo(JceOutputStream out) {
        if (this.UsrAlterGrpInfo != null) {
            out.write(this.UsrAlterGrpInfo, 0);
        }
        out.write(this.GrpListStamp, 1);
        out.write(this.SvrGrpArchStamp, 2);
        out.write(this.SvrGrpDataStamp, 3);
    }

    public void readFrom(JceInputStream in) {
        if (cache_UsrAlterGrpInfo == null) {
            ArrayList<GrpAlterInfo> proto = new ArrayList<GrpAlterInfo>();
            GrpAlterInfo proto_e = new GrpAlterInfo();
            proto.add(proto_e);
            cache_UsrAlterGrpInfo = proto;
        }
        this.UsrAlterGrpInfo = in.read(cache_UsrAlterGrpInfo, 0, false);
        this.GrpListStamp = in.read(this.GrpListStamp, 1, false);
        this.SvrGrpArchStamp = in.read(this.SvrGrpArchStamp, 2, false);
        this.SvrGrpDataStamp = in.read(this.SvrGrpDataStamp, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.UsrAlterGrpInfo, "UsrAlterGrpInfo");
        displayer.display(this.GrpListStamp, "GrpListStamp");
        displayer.display(this.SvrGrpArchStamp, "SvrGrpArchStamp");
        displayer.display(this.SvrGrpDataStamp, "SvrGrpDataStamp");
    }
}
