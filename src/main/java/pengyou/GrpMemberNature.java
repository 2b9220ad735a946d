/*
 * Holds an id string, a role byte and a nick string on tags 0 to 2. Each string is written only
 * when non-null, while the byte is always written. All three are read as optional.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One member of a group: id, role (nature) and nick.
 */
public final class GrpMemberNature extends JceStruct {
    public String Mid = "";
    public byte Nature = 0;
    public String Nick = "";

    public boolean equals(Object o) {
        if (!(o instanceof GrpMemberNature)) {
            return false;
        }
        GrpMemberNature other = (GrpMemberNature) o;
        return JceUtil.equals(this.Mid, other.Mid)
                && JceUtil.equals(this.Nature, other.Nature)
                && JceUtil.equals(this.Nick, other.Nick);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { Mid, Nature, Nick });
    }

    /**
     * Null strings are left out, so the reader sees their tags as missing.
     */
    public void writeTo(JceOutputStream out) {
        if (this.Mid != null) {
            out.write(this.Mid, 0);
        }
        out.write(this.Nature, 1);
        if (this.Nick != null) {
            out.write(this.Nick, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.Mid = in.readString(0, false);
        // The current byte is the default if tag 1 is absent.
        this.Nature = in.read(this.Nature, 1, false);
        this.Nick = in.readString(2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.Mid, "Mid");
        displayer.display(this.Nature, "Nature");
        displayer.display(this.Nick, "Nick");
    }
}
