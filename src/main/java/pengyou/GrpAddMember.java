/*
 * Holds a member list on tag 0 and an id string on tag 1. Each is written only when non-null and
 * read back as optional, and the list is read through a shared template.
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
 * Management pack for adding members to a group, with the inviting member.
 */
public final class GrpAddMember extends JceStruct {
    /**
     * Template for reading the list, made on the first read.
     */
    static ArrayList<String> cache_Member;

    public ArrayList<String> Member = null;
    public String Mid = "";

    public boolean equals(Object o) {
        if (!(o instanceof GrpAddMember)) {
            return false;
        }
        GrpAddMember other = (GrpAddMember) o;
        return JceUtil.equals(this.Member, other.Member)
                && JceUtil.equals(this.Mid, other.Mid);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { Member, Mid });
    }

    public void writeTo(JceOutputStream out) {
        // Null fields are omitted, so their tags are missing from the output.
        if (this.Member != null) {
            out.write(this.Member, 0);
        }
        if (this.Mid != null) {
            out.write(this.Mid, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_Member == null) {
            ArrayList<String> proto = new ArrayList<String>();
            // The single sample string tells the reader each element is a String.
            String proto_e = "";
            proto.add(proto_e);
            cache_Member = proto;
        }
        this.Member = in.read(cache_Member, 0, false);
        this.Mid = in.readString(1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.Member, "Member");
        displayer.display(this.Mid, "Mid");
    }
}
