/*
 * Holds one optional string list on tag 0. It is written only when non-null and read through a
 * lazily made template list.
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
 * Extra result of a group management request: the members that could not be added.
 */
public final class ExtResult_FailGrpMember extends JceStruct {
    /**
     * Template for the list read, shared by all instances once created.
     */
    static ArrayList<String> cache_vGrpMember;

    public ArrayList<String> vGrpMember = null;

    public boolean equals(Object o) {
        if (!(o instanceof ExtResult_FailGrpMember)) {
            return false;
        }
        ExtResult_FailGrpMember other = (ExtResult_FailGrpMember) o;
        return JceUtil.equals(this.vGrpMember, other.vGrpMember);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { vGrpMember });
    }

    public void writeTo(JceOutputStream out) {
        // When the list is null, writeTo writes nothing at all.
        if (this.vGrpMember != null) {
            out.write(this.vGrpMember, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_vGrpMember == null) {
            // One sample element supplies the element type that erasure hides from the reader.
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_vGrpMember = proto;
        }
        this.vGrpMember = in.read(cache_vGrpMember, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vGrpMember, "vGrpMember");
    }
}
