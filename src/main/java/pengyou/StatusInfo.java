/*
 * Pairs a user id string with an integer status and converts the pair to and from the JCE tagged
 * format under tags 0 and 1. Neither field is required on read.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The online status of one user, as listed in RespBatchGetUserStatus.
 */
public final class StatusInfo extends JceStruct {
    public String Mid = "";
    public int iStatus = 0;

    public boolean equals(Object o) {
        if (!(o instanceof StatusInfo)) {
            return false;
        }
        StatusInfo other = (StatusInfo) o;
        return JceUtil.equals(this.Mid, other.Mid)
                && JceUtil.equals(this.iStatus, other.iStatus);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { Mid, iStatus });
    }

    public void writeTo(JceOutputStream out) {
        if (this.Mid != null) {
            out.write(this.Mid, 0);
        }
        // The status is written even when 0, while a null id is left out.
        out.write(this.iStatus, 1);
    }

    public void readFrom(JceInputStream in) {
        this.Mid = in.readString(0, false);
        // A missing tag 1 keeps the current status, 0 on a fresh object.
        this.iStatus = in.read(this.iStatus, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.Mid, "Mid");
        displayer.display(this.iStatus, "iStatus");
    }
}
