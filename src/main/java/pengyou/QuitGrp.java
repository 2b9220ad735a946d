/*
 * Encodes and decodes the member id of a group leave notification as a string at JCE tag 0. The id
 * is optional in both directions: it is written only when it is not null, and a missing tag does
 * not fail the decode.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Management pack for a member leaving a group.
 */
public final class QuitGrp extends JceStruct {
    public String Mid = "";

    public boolean equals(Object o) {
        if (!(o instanceof QuitGrp)) {
            return false;
        }
        QuitGrp other = (QuitGrp) o;
        return JceUtil.equals(this.Mid, other.Mid);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { Mid });
    }

    public void writeTo(JceOutputStream out) {
        // A null Mid produces an empty struct.
        if (this.Mid != null) {
            out.write(this.Mid, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        // The false flag keeps decoding going when tag 0 is absent.
        this.Mid = in.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.Mid, "Mid");
    }
}
