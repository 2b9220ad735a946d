/*
 * Holds four fields on tags 0 to 3. writeTo skips any field that is null, so that tag is absent on
 * the wire. readFrom reads every tag as optional. The nested message and member list are read
 * through static templates that are made on the first read.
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
 * Management pack for creating a group: name, first message, members and the creator.
 */
public final class CreateGrp extends JceStruct {
    /**
     * Templates for the nested reads, shared by all instances.
     */
    static GrpMsg cache_FirstMsg;
    static ArrayList<String> cache_GrpMember;

    public String GrpName = "";
    public GrpMsg FirstMsg = null;
    public ArrayList<String> GrpMember = null;
    public String Mid = "";

    public boolean equals(Object o) {
        if (!(o instanceof CreateGrp)) {
            return false;
        }
        CreateGrp other = (CreateGrp) o;
        return JceUtil.equals(this.GrpName, other.GrpName)
                && JceUtil.equals(this.FirstMsg, other.FirstMsg)
                && JceUtil.equals(this.GrpMember, other.GrpMember)
                && JceUtil.equals(this.Mid, other.Mid);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { GrpName, FirstMsg, GrpMember, Mid });
    }

    public void writeTo(JceOutputStream out) {
        // A null field is left out entirely rather than written as empty.
        if (this.GrpName != null) {
            out.write(this.GrpName, 0);
        }
        if (this.FirstMsg != null) {
            out.write(this.FirstMsg, 1);
        }
        if (this.GrpMember != null) {
            out.write(this.GrpMember, 2);
        }
        if (this.Mid != null) {
            out.write(this.Mid, 3);
        }
    }

    public void readFrom(JceInputStream in) {
        this.GrpName = in.readString(0, false);
        if (cache_FirstMsg == null) {
            cache_FirstMsg = new GrpMsg();
        }
        this.FirstMsg = in.read(cache_FirstMsg, 1, false);
        if (cache_GrpMember == null) {
            // The template list holds one sample element because the list's generic type is erased
            // at run time; the element gives the reader the String element type.
            ArrayList<String> proto = new ArrayList<String>();
            String proto_e = "";
            proto.add(proto_e);
            cache_GrpMember = proto;
        }
        // Optional, like the other three tags.
        this.GrpMember = in.read(cache_GrpMember, 2, false);
        this.Mid = in.readString(3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.GrpName, "GrpName");
        displayer.display(this.FirstMsg, "FirstMsg");
        displayer.display(this.GrpMember, "GrpMember");
        displayer.display(this.Mid, "Mid");
    }
}
